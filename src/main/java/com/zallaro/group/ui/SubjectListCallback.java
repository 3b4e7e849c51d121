/*
 * Loads the subject tags. On success the parsed list is stored on the activity and given to the
 * tag adapter. On failure the screen goes offline with a retry that calls loadSubjects.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of the institution's course subjects: shown as tags to choose from.
 */
class SubjectListCallback implements ApiRequest.ResultCallBack {
    private final StudentCourseActivity activity;

    SubjectListCallback(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.hideLoading();
        // The activity's subjects field is replaced rather than refilled, so the adapter receives
        // this new list.
        activity.subjects = ApiRequest.parseList(data, CourserSubjectModel.class);
        activity.subjectAdapter.setData(activity.subjects);
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.setOfflineOnListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                activity.loadSubjects();
            }
        });
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }
}
