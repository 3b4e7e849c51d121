/*
 * Lists a month's attendance. Row 0 is a totals summary built from the year-month and two counts,
 * and each later row is a teacher from the list, shifted by one. A teacher row pushes an
 * AttendTeacherDailyFragment with the same year-month and that teacher's model onto the parent
 * fragment. updateTotals can replace the totals later, and it rebinds every row.
 */
package com.zallaro.group.ui.attend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.attent.MonthlyAttendModel;
import com.zallaro.group.model.attent.YearMontbModel;
import com.zallaro.group.ui.attend.fragment.AttendTeacherDailyFragment;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The month's totals, then one row per teacher; a teacher's row opens that teacher's days.
 */
public class MonthlyAttendAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final ArrayList<MonthlyAttendModel> attends;
    private final SupportFragment parent;
    private final YearMontbModel yearMonth;
    /**
     * The totals are not final because updateTotals replaces them after construction.
     */
    private int totalClassTimes;
    private int totalNormalCount;

    public MonthlyAttendAdapter(ArrayList<MonthlyAttendModel> attends, SupportFragment parent, YearMontbModel yearMonth,
                                int totalClassTimes, int totalNormalCount) {
        this.attends = attends;
        this.parent = parent;
        this.yearMonth = yearMonth;
        this.totalClassTimes = totalClassTimes;
        this.totalNormalCount = totalNormalCount;
    }

    /**
     * The totals appear only in row 0, but notifyDataSetChanged rebinds every row.
     */
    public void updateTotals(int totalClassTimes, int totalNormalCount) {
        this.totalClassTimes = totalClassTimes;
        this.totalNormalCount = totalNormalCount;
        notifyDataSetChanged();
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        // Position 0 is the summary row. Its click listener is cleared because holders are
        // recycled and may still carry a teacher row's listener.
        if (position == 0) {
            holder.bind(yearMonth.year + "年" + yearMonth.month + "月合计", "上课" + totalClassTimes + "次，正常考勤" + totalNormalCount + "人次", null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Teacher rows are offset by the summary row, so position 1 reads index 0.
        final MonthlyAttendModel attend = attends.get(position - 1);
        // A model without a teacher shows an empty title instead of failing on the name.
        holder.bind(attend.teacher == null ? "" : attend.teacher.name, "上课" + attend.classTimeCount + "次，正常考勤" + attend.normalCount + "人次", "明细");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teacher's daily screen receives the same year-month as this list, so both
                // screens show one month.
                parent.start(AttendTeacherDailyFragment.newInstance(yearMonth, attend));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the summary. Otherwise the count is the
        // list size plus one: 3 teachers give 4 rows.
        return attends.isEmpty() ? 0 : attends.size() + 1;
    }
}
