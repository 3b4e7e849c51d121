/*
 * Shows label and value pairs in the settings row layout. The given rows are copied into the
 * adapter's own list, so later edits to the caller's list do not show until setRows is called.
 * Each row array supplies the label at index 0 and the value at index 1.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's profile as rows of a label and its value.
 */
public class StudentInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String[]> rows = new ArrayList<>();

    public StudentInfoAdapter(Context context, List<String[]> rows) {
        this.context = context;
        // A null list leaves the adapter empty.
        if (rows != null) this.rows.addAll(rows);
    }

    /**
     * Replaces every row and redraws; rows must not be null here.
     */
    public void setRows(List<String[]> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_setting, parent, false)) {
        };
    }

    /**
     * Each row array needs at least two entries, or binding throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(rows.get(position)[0]);
        ((TextView) holder.itemView.findViewById(R.id.item_value)).setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
