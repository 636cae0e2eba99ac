/*
 * Supplies the pages of a looping view pager; each page is a card layout whose text view shows one
 * list string rendered as HTML.
 */
package com.melderia.tarot.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.melderia.tarot.R;

import java.util.ArrayList;

public class DemoInfiniteAdapter extends LoopingPagerAdapter<String> {
    Context mContext;
    ArrayList<String> list;

    /**
     * The list and the looping flag go to the library superclass, whose own context and itemList
     * fields are used below; mContext and list keep the same references.
     */
    public DemoInfiniteAdapter (Context context, ArrayList<String> itemList, boolean isInfinite){
        super(context, itemList, isInfinite);
        this.mContext = context;
        this.list = itemList;
    }

    @Override
    protected View inflateView(int viewType, int listPosition) {
        // With a null parent, the root layout parameters in the card layout are ignored at
        // inflation.
        return LayoutInflater.from(context).inflate(R.layout.view_pager_card_layout, null);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        CardView viewPagerCard = (CardView)convertView.findViewById(R.id.viewPagerCard);
        // listPosition indexes the string list directly, so position 0 shows the first string.
        TextView pager_content = (TextView)convertView.findViewById(R.id.pager_Content);

        // Items are HTML-formatted text
        pager_content.setText(Html.fromHtml(itemList.get(listPosition)));
    }



}
