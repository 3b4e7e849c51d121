/*
 * Fills HomeActivity's dashboard once the notice request ends.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.Announcement;
import com.zallaro.group.model.HomeInfo;
import com.zallaro.group.net.ApiRequest;

import java.util.ArrayList;

/**
 * Answer of the dashboard's notices: shown with the institution's data (without them when they
 * fail to load).
 */
class NoticeListCallback implements ApiRequest.ResultCallBack {
    private final HomeActivity activity;
    /**
     * Institution data loaded before the notice request, carried here so both render together.
     */
    private final HomeInfo info;

    NoticeListCallback(HomeActivity activity, HomeInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.showHomeData(info, ApiRequest.parseList(data, Announcement.class));
        activity.stopRefresh();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // On failure an empty list is used, so the dashboard still renders. stopRefresh runs on
        // both paths to end the pull-to-refresh.
        activity.showHomeData(info, new ArrayList<Announcement>());
        activity.stopRefresh();
    }
}
