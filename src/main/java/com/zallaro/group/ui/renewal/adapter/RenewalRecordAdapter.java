/*
 * Shows one row per handled renewal record, all text taken directly from the record. The list
 * comes from RenewalStudentRecordFragment by reference.
 */
package com.zallaro.group.ui.renewal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.renewal.RenewalStudentRecord;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.renewal.fragment.RenewalStudentRecordFragment;

import java.util.ArrayList;

/**
 * Handled renewals of a class: student, remaining lessons, result and when it was marked.
 */
public class RenewalRecordAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<RenewalStudentRecord> records;

    /**
     * The fragment parameter is ignored; only the record list is stored.
     */
    public RenewalRecordAdapter(RenewalStudentRecordFragment fragment, ArrayList<RenewalStudentRecord> records) {
        this.records = records;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RenewalStudentRecord record = records.get(position);
        // The arguments go in this order: name, remaining lessons, create time, and the status
        // string; 4 lessons reads "剩余4课时".
        holder.bind(record.getTraineeName(), "剩余" + record.getSurplusClassTime() + "课时", record.getCreateTime(), record.getRenewalStatusStr());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
