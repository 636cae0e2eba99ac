/*
 * Feeds a grid in which cell n shows images[n] above names[n], reusing recycled cells.
 */
package com.melderia.tarot.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderia.tarot.R;

/**
 * Grid cell for each topic: images[n] above names[n].
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Drawable IDs; the count comes from names, so this array must be at least as long.
     */
    private int[] images;
    private String[] names;

    public GridViewAdapter(Context context, int[] images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no cell is recycled; a reused cell gets both views set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.grid_image)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.grid_text)).setText(names[position]);
        // Returns the same view it filled, which the grid then shows.
        return convertView;
    }
}
