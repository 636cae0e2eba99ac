/*
 * Builds one full-size image page for each model in the list and removes it again when the pager
 * drops it.
 */
package com.melderia.tarot.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pager adapter that shows each model's drawable full size in an ImageView.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    private Context context;
    private ArrayList<ImageModel> imageModelArrayList;

    public SlidingImage_Adapter(Context context, ArrayList<ImageModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Creates a new view for each page; nothing is recycled.
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the drawable to the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imageModelArrayList.get(position).getImage_drawable());
        // The pager shows only views added to the container here.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
