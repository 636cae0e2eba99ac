/*
 * Binds each string of a list to the text view of a list_row row.
 */
package com.melderia.tarot.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderia.tarot.R;

import java.util.List;

/**
 * One labelled row for each name; taps are handled by a RecyclerItemClickListener on the list.
 */
public class CardMeaningListAdapter extends RecyclerView.Adapter<CardMeaningListAdapter.ViewHolder> {
    /**
     * Kept by reference, so later edits to the caller's list show after the adapter is notified.
     */
    private List<String> names;
    private Context context;

    public CardMeaningListAdapter(List<String> names, Context context) {
        this.names = names;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only sets text.
            name = (TextView) itemView.findViewById(R.id.row_text);
        }
    }
}
