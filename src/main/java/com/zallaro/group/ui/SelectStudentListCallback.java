/*
 * Fills the student picker from the server's list, then shows either the list or an empty state.
 * On failure it switches the screen to offline with a retry.
 */
package com.zallaro.group.ui;

import com.zallaro.group.R;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of a course's students.
 */
class SelectStudentListCallback implements ApiRequest.ResultCallBack {
    private final SelectStudentActivity activity;

    SelectStudentListCallback(SelectStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // Clearing before adding makes a reload replace the list instead of doubling it.
        activity.students.clear();
        activity.students.addAll(ApiRequest.parseList(data, StudentModel.class));
        activity.adapter.notifyDataSetChanged();
        // The check runs after the refill, so it reflects only this answer.
        if (activity.students.isEmpty()) {
            activity.showEmptyWithText(R.string.course_no_student, R.drawable.nodata_student);
        } else {
            activity.hideLoading();
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // The retry listener is set before going offline, so a tap on the offline screen calls
        // loadStudents again.
        activity.setOfflineOnListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                activity.loadStudents();
            }
        });
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }
}
