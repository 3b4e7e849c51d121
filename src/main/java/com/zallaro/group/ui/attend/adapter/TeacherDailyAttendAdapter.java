/*
 * Lists one teacher's month. Row 0 shows the fixed totals passed to the constructor, and each
 * later row is a day from the list, shifted by one. A day row pushes an AttendListFragment with
 * that day's class-time ids and date. The totals are final, so new totals need a new adapter.
 */
package com.zallaro.group.ui.attend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.attent.TeacherDailyAttend;
import com.zallaro.group.ui.attend.fragment.AttendListFragment;
import com.zallaro.group.ui.attend.fragment.AttendTeacherDailyFragment;

import java.util.ArrayList;

/**
 * A teacher's totals for the month, then one row per day; a day opens the trainees of its class
 * times.
 */
public class TeacherDailyAttendAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final ArrayList<TeacherDailyAttend> attends;
    private final AttendTeacherDailyFragment fragment;
    private final int totalClassTime;
    private final int totalCount;

    public TeacherDailyAttendAdapter(ArrayList<TeacherDailyAttend> attends, AttendTeacherDailyFragment fragment,
                                     int totalClassTime, int totalCount) {
        this.attends = attends;
        this.fragment = fragment;
        this.totalClassTime = totalClassTime;
        this.totalCount = totalCount;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        // Position 0 is the summary row, with the lessons and the roll-call count. Its listener is
        // cleared so that a recycled day-row listener does not survive.
        if (position == 0) {
            holder.bind("本月合计", "上课" + totalClassTime + "次，点名" + totalCount + "人次", null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Day rows are offset by the summary row, so position 1 reads index 0.
        final TeacherDailyAttend attend = attends.get(position - 1);
        // A day row shows lessons, normal attendance and roll calls, with a right-hand note
        // leading to the trainees.
        holder.bind(attend.date, "上课" + attend.classTimeCount + "次，正常考勤" + attend.normalCount + "人次，点名" + attend.traineeCount + "人次", "学员");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.start(AttendListFragment.newInstance(attend.classTimeIds, attend.date));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike MonthlyAttendAdapter, the summary row stays for an empty list: 0 days give 1 row,
        // and 5 days give 6.
        return attends.size() + 1;
    }
}
