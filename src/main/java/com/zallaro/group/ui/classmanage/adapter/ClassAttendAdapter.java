/*
 * Shows one class's attendance history as a list: a summary row first, then one row per class
 * time. setData only stores the record, and refresh must follow for the list to update.
 */
package com.zallaro.group.ui.classmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.classmanage.ClassTimeModel;
import com.zallaro.group.model.classmanage.ClassTimeRecordModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.classmanage.fragment.ClassAttendRecordFragment;

/**
 * The class and its progress, then each class time with its attendance counts.
 */
public class ClassAttendAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final ClassAttendRecordFragment fragment;
    private ClassTimeRecordModel record;

    public ClassAttendAdapter(ClassAttendRecordFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(ClassTimeRecordModel record) {
        this.record = record;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        if (position == 0) {
            // A classCur of 3 and a classNum of 10 show as "3/10节".
            holder.bind(record.getClassName() + "（" + record.getCourseName() + "）", null, record.getClassCur() + "/" + record.getClassNum() + "节");
            return;
        }
        // Positions are shifted by one for the summary row, so position 1 shows the first class
        // time and position n shows entry n-1.
        ClassTimeModel classTime = record.getClassTimes().get(position - 1);
        holder.bind("第" + classTime.getClassNo() + "节  " + classTime.getClassDate() + " " + classTime.getStartTime() + "-" + classTime.getEndTime(),
                "主讲：" + classTime.getMainTeacher(),
                "正常" + classTime.getNormalAttend() + " 请假" + classTime.getLeaveAttend() + " 缺勤" + classTime.getAbsentAttend());
    }

    @Override
    public int getItemCount() {
        // Without a record or a class time list there are no rows, not even the summary; with 5
        // class times there are 6 rows.
        return record == null || record.getClassTimes() == null ? 0 : record.getClassTimes().size() + 1;
    }
}
