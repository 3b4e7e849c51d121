/*
 * Builds CourseListActivity's subject list from the answer and sets the course list up. On failure
 * it shows the failed-load view.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the institution's course subjects: "all" (id 0) first, then the subjects.
 */
class CourseSubjectCallback implements ApiRequest.ResultCallBack {
    private final CourseListActivity activity;

    CourseSubjectCallback(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        List<CourserSubjectModel> subjects = new ArrayList<>();
        // The "all" entry is added locally, so the list has it even when the answer holds no
        // subjects.
        subjects.add(new CourserSubjectModel(0, "全部"));
        subjects.addAll(ApiRequest.parseList(data, CourserSubjectModel.class));
        activity.subjects = subjects;
        activity.setupCourseList();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // CourseListOfflineListener's retry reloads the subjects from here.
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }
}
