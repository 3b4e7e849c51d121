/*
 * Fills AnnouncementDeatailActivity's notice views from the answer and also acts as the retry for
 * its failed-load view.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;
import com.zallaro.group.model.home.AnnouncementDetail;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of one notice: title, date and text are shown; on failure the failed-load view retries.
 */
class DetailCallback implements ApiRequest.ResultCallBack, OnOfflineListener {
    private final AnnouncementDeatailActivity activity;

    DetailCallback(AnnouncementDeatailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // The loading view is hidden before the three text views are filled.
        activity.hideLoading();
        AnnouncementDetail detail = ApiRequest.parse(data, AnnouncementDetail.class);
        activity.noticeTitleView.setText(detail.getTitle());
        activity.dateView.setText(detail.getCreateTime());
        activity.contentView.setText(detail.getContent());
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // Registers itself as the failed-load listener before showing that view with the message.
        activity.setOfflineOnListener(this);
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }

    @Override
    public void onClick(View v) {
        // Retry repeats only the notice request, unlike CourseDetailCallback, which recreates its
        // screen.
        activity.loadDetail();
    }
}
