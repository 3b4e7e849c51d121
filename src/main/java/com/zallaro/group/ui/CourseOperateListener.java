/*
 * Tapping a course that CourseAdapter reports opens CourseDetailActivity, with the tapped course
 * passed under the extra "model".
 */
package com.zallaro.group.ui;

import android.content.Intent;

import com.zallaro.group.adapter.CourseAdapter;
import com.zallaro.group.model.CourseModel;

class CourseOperateListener implements CourseAdapter.ICourseOperate {
    private final CourseListActivity activity;

    CourseOperateListener(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCourseClick(CourseModel course) {
        activity.startActivity(new Intent(activity, CourseDetailActivity.class).putExtra("model", course));
    }
}
