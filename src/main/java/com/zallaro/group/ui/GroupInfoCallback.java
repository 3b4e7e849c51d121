/*
 * Stores the institution profile answer in GroupMaterialActivity's homeInfo and asks the activity
 * to render it.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.HomeInfo;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of the institution's profile: it is shown, or the failed-load view with the message.
 */
class GroupInfoCallback implements ApiRequest.ResultCallBack {
    private final GroupMaterialActivity activity;

    GroupInfoCallback(GroupMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.hideLoading();
        // A null payload is stored as null without parsing, so showGroupInfo can be reached with
        // no profile.
        activity.homeInfo = data == null ? null : ApiRequest.<HomeInfo>parse(data, HomeInfo.class);
        activity.showGroupInfo();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // Unlike onSuccess, this path does not call hideLoading. The failed-load view, carrying
        // the server's message, takes over instead.
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }
}
