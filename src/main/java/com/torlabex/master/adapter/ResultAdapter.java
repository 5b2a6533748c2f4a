/*
 * Binds each ResultItem to a list_item row by copying its title, subtitle and detail into the
 * row's three text views.
 */
package com.torlabex.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlabex.master.model.ResultItem;
import com.fivetech.cekresikurirjnepaket.R;

import java.util.ArrayList;

/**
 * Shows each ResultItem in the list_item row. It reads the caller's list itself, so items added
 * to it show after notifyDataSetChanged.
 */
public class ResultAdapter extends ArrayAdapter<ResultItem> {

    public ResultAdapter(Context context, ArrayList<ResultItem> items) {
        super(context, R.layout.list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused and only their texts are replaced; new rows are inflated
        // without attaching, since ListView adds them itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
        }
        // A null field shows as empty text, because TextView treats null as empty.
        ResultItem item = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.subtitle)).setText(item.getSubtitle());
        ((TextView) row.findViewById(R.id.detail)).setText(item.getDetail());
        return row;
    }
}
