/*
 * Shows a teacher's month. Row 0 is a header with the teacher's name, the month and the month's
 * totals, and each later row is one class from detail.expends, offset by one. detail starts null;
 * showDate sets it and clear resets it, each calling notifyDataSetChanged, so the header shows
 * alone until data arrives. Clicking a class row pushes ClassExpendDetailFragment with the class
 * id, teacher id and statDate through the parent fragment.
 */
package com.zallaro.group.ui.teachermanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.teachermanager.ExpendModel;
import com.zallaro.group.model.teachermanager.MonthinfoModel;
import com.zallaro.group.model.teachermanager.TeacherExpenddetailModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.teachermanager.fragment.ClassExpendDetailFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The teacher and the month's totals, then one row per class the teacher taught; a class opens its
 * dates of the month.
 */
public class TeacherExpendDetailAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final Context context;
    private final MonthinfoModel monthInfo;
    private final SupportFragment parent;
    private final String statDate;
    /**
     * Null before showDate and after clear; getItemCount then counts only the header.
     */
    private TeacherExpenddetailModel detail;

    public TeacherExpendDetailAdapter(Context context, MonthinfoModel monthInfo, SupportFragment parent, String statDate) {
        this.context = context;
        this.monthInfo = monthInfo;
        this.parent = parent;
        this.statDate = statDate;
    }

    public void clear() {
        detail = null;
        notifyDataSetChanged();
    }

    public void showDate(TeacherExpenddetailModel detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        if (position == 0) {
            // The totals line stays null until detail arrives. With no monthInfo, only statDate is
            // shown and the right-hand text is null. fullTime 1 shows 全职; any other value shows
            // 兼职.
            String totals = detail == null ? null : "上课" + detail.totalClassTimeNum + "次，学员" + detail.totalTraineeNum + "人次";
            holder.bind(monthInfo == null ? statDate : monthInfo.teacherName + "  " + statDate, totals,
                    monthInfo == null ? null : monthInfo.fullTime == 1 ? "全职" : "兼职");
            // The header's listener is cleared because holders are recycled, and a holder last
            // bound as a class row would otherwise keep that row's click.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // position minus one skips the header, so position 1 shows expends.get(0). getItemCount
        // only counts class rows when detail and expends are set, so detail is not null here.
        final ExpendModel expend = detail.expends.get(position - 1);
        holder.bind(expend.className, "上课" + expend.classTimeNum + "次，学员" + expend.traineeNum + "人次", "明细");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.start(ClassExpendDetailFragment.newInstance(expend.classId + "", expend.teacherId + "", statDate));
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, three expends give 4 rows; a null detail or a null expends gives the header
        // alone.
        return detail == null || detail.expends == null ? 1 : detail.expends.size() + 1;
    }
}
