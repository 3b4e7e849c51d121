/*
 * Reads the students ticked in the adapter and opens EditNoticeActivity with them under "stus" and
 * the course name under "courseName"; this screen stays open.
 */
package com.zallaro.group.ui;

import android.content.Intent;
import android.view.View;

import com.zallaro.group.model.StudentModel;
import com.zallaro.group.util.ToastUtils;

import java.util.ArrayList;

/**
 * Goes on to write the notice to the chosen students.
 */
class SelectStudentConfirmListener implements View.OnClickListener {
    private final SelectStudentActivity activity;

    SelectStudentConfirmListener(SelectStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<StudentModel> selected = activity.adapter.getSelected();
        // An empty selection stops here with a toast, so the notice screen always receives at
        // least one student.
        if (selected.isEmpty()) {
            ToastUtils.show(activity, "请选择学员");
            return;
        }
        activity.startActivity(new Intent(activity, EditNoticeActivity.class).putParcelableArrayListExtra("stus", selected)
                .putExtra("courseName", activity.courseName));
    }
}
