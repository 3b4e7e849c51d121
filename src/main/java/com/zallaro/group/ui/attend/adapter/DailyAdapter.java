/*
 * Adapter that shows each report date as a shared EduRowHolder row. The date list is held by
 * reference, not copied, so changes to it show after a notify. A tap pushes a DailyDetailFragment
 * for that date onto the fragment's stack.
 */
package com.zallaro.group.ui.attend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.ui.attend.fragment.DailyDetailFragment;
import com.zallaro.group.ui.attend.fragment.DailyFragment;

import java.util.ArrayList;

/**
 * The dates that have a daily report; a tap opens that day's report.
 */
public class DailyAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final ArrayList<String> dates;
    private final DailyFragment fragment;

    public DailyAdapter(ArrayList<String> dates, DailyFragment fragment) {
        this.dates = dates;
        this.fragment = fragment;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        // The date is final so that the click listener keeps this row's value instead of reading
        // the list again later.
        final String date = dates.get(position);
        // The title is the date followed by the daily-report label, so date d shows "d 校务日报". The
        // null sub line is hidden, and the right-hand note offers to view the report.
        holder.bind(date + " 校务日报", null, "查看");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the owning fragment's start, so the detail screen opens
                // in the same fragment stack.
                fragment.start(DailyDetailFragment.newInstance(date));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }
}
