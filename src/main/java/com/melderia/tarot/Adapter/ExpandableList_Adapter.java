/*
 * Backs an expandable list: each header string is a group, and its children are the strings the
 * map holds under that header. Group and child rows both inflate list_row and differ only in
 * typeface.
 */
package com.melderia.tarot.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melderia.tarot.R;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer's list: a bold row for each header, with its children from the map under it.
 */
public class ExpandableList_Adapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> headers;
    /**
     * Every header needs an entry here; a missing one makes getChildrenCount and getChild fail on
     * null.
     */
    private HashMap<String, List<String>> children;

    public ExpandableList_Adapter(Context context, List<String> headers, HashMap<String, List<String>> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView row = (TextView) row(convertView, parent);
        // A recycled row may have been a child row, so the bold typeface is set on every bind, not
        // once.
        row.setTypeface(null, Typeface.BOLD);
        row.setText((String) getGroup(groupPosition));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = (TextView) row(convertView, parent);
        // Resets the typeface a reused group row left bold.
        row.setTypeface(null, Typeface.NORMAL);
        row.setText((String) getChild(groupPosition, childPosition));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one; otherwise inflates a new one without attaching
        // it.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
    }
}
