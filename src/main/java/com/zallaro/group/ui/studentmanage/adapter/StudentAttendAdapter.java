/*
 * Shows one student's attendance in a class: row 0 sums up the class with counts by status and
 * finished classes, and each later row is one attendance record. Every row is an EduRowHolder
 * bound with three strings. setData stores the model without notifying, so the host refreshes the
 * list.
 */
package com.zallaro.group.ui.studentmanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.studentmanage.AttendModel;
import com.zallaro.group.model.studentmanage.ClassStudentAttendModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;

/**
 * The student's progress in a class and the counts by status, then each class time and how it
 * was signed.
 */
public class StudentAttendAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final Activity activity;
    private ClassStudentAttendModel model;

    public StudentAttendAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(ClassStudentAttendModel model) {
        this.model = model;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        // The summary counts attendance statuses 1, 2 and 3 from getAttendNumByStutas, labelled
        // normal, leave and absent, and shows finished over total class hours.
        if (position == 0) {
            holder.bind(model.getClassName() + "（" + model.getCourseName() + "）",
                    "正常" + model.getAttendNumByStutas(1) + "  请假" + model.getAttendNumByStutas(2) + "  缺勤" + model.getAttendNumByStutas(3),
                    "已上" + model.getClassFinish() + "/" + model.getClassTotal() + "课时");
            return;
        }
        // Minus one skips the summary row, so position 1 shows the first attendance record.
        AttendModel attend = model.getAttends().get(position - 1);
        // Each record shows its class number, its date with start and end times, and its status
        // text.
        holder.bind("第" + attend.getClassNo() + "节", attend.getClassDate() + " " + attend.getStartTime() + "-" + attend.getEndTime(), attend.getStatusStr());
    }

    @Override
    public int getItemCount() {
        // No rows without a model; with a model but a null attendance list, only the summary row
        // appears.
        return model == null ? 0 : (model.getAttends() == null ? 0 : model.getAttends().size()) + 1;
    }
}
