/*
 * Serves both as the answer handler for SwitchGroupActivity's institution list and as the retry
 * listener of its failed-load view. A retry tap therefore runs loadGroups again, and the new
 * answer arrives back at this same kind of callback.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;
import com.zallaro.group.model.ShopGroup;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of the institutions the account may switch to; on failure the failed-load view retries.
 */
class GroupListCallback implements ApiRequest.ResultCallBack, OnOfflineListener {
    private final SwitchGroupActivity activity;

    GroupListCallback(SwitchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.hideLoading();
        // The list is cleared before adding, so a repeated load replaces the entries instead of
        // duplicating them.
        activity.groups.clear();
        activity.groups.addAll(ApiRequest.parseList(data, ShopGroup.class));
        activity.groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // This object registers itself before the failed-load view is shown, so a tap on that view
        // comes back to onClick below.
        activity.setOfflineOnListener(this);
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }

    @Override
    public void onClick(View v) {
        activity.loadGroups();
    }
}
