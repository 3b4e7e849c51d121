/*
 * Loads a course's detail into CourseDetailActivity and also acts as the retry for its failed-load
 * view.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;
import com.zallaro.group.model.CourseDetailModel;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of the course detail; on failure the failed-load view opens the screen again.
 */
class CourseDetailCallback implements ApiRequest.ResultCallBack, OnOfflineListener {
    private final CourseDetailActivity activity;

    CourseDetailCallback(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.detail = ApiRequest.parse(data, CourseDetailModel.class);
        activity.showDetail();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // Registers itself as the failed-load listener before showing that view with the server's
        // message.
        activity.setOfflineOnListener(this);
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }

    @Override
    public void onClick(View v) {
        // Retry rebuilds the whole activity with recreate() rather than repeating just the
        // request.
        activity.recreate();
    }
}
