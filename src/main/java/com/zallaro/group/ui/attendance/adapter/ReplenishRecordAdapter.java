/*
 * Shows each makeup record as a row: the trainee's name, the time span with an optional remark on
 * a second line, and the creation time on the right.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zallaro.group.model.attendance.ReplenishRecord;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;

import java.util.ArrayList;

/**
 * The makeup lessons arranged: who, when, and the remark.
 */
public class ReplenishRecordAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final ArrayList<ReplenishRecord> records;

    public ReplenishRecordAdapter(ArrayList<ReplenishRecord> records) {
        this.records = records;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        ReplenishRecord record = records.get(position);
        // Start and end times are joined with a fixed separator between them.
        String time = record.getStartTime() + " 至 " + record.getEndTime();
        // TextUtils.isEmpty covers both null and empty, so either one shows the span alone;
        // otherwise the remark follows on a new line.
        holder.bind(record.getTraineeName(), TextUtils.isEmpty(record.getRemark()) ? time : time + "\n备注：" + record.getRemark(), record.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
