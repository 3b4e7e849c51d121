/*
 * Fills BlackUserActivity's blocked-users list from the answer and switches its state view between
 * content, empty and failed-load.
 */
package com.zallaro.group.ui;

import com.zallaro.greendao.User;
import com.zallaro.group.net.ApiRequest;

import java.util.List;

/**
 * Answer of the users the institution's chat account blocked.
 */
class BlackListCallback implements ApiRequest.ResultCallBack {
    private final BlackUserActivity activity;

    BlackListCallback(BlackUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        List<User> users = ApiRequest.parseList(data, User.class);
        // The adapter takes the parsed list first. An empty list then shows the empty view instead
        // of the content.
        activity.adapter.setData(users);
        if (users.isEmpty()) {
            activity.stateView.showEmpty();
        } else {
            activity.stateView.showContent();
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // The text is set before the view is shown, and BlackListOfflineListener retries from
        // there.
        activity.stateView.setOfflineText(error.getMsg());
        activity.stateView.showOffline();
    }
}
