/*
 * Saves looked-up chat users as contacts unless one with the same hxid is already stored, then
 * refreshes the dashboard view even when nothing new was saved.
 */
package com.zallaro.group.ui;

import com.zallaro.greendao.User;
import com.zallaro.group.db.ContactManager;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.Logger;

/**
 * Answer of the chat users looked up for new senders: they become contacts.
 */
class UserInfoCallback implements ApiRequest.ResultCallBack {
    private final HomeActivity activity;

    UserInfoCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        for (User user : ApiRequest.parseList(data, User.class)) {
            // A user already in the contact map keeps its stored record and is not overwritten.
            if (!ContactManager.getInstance().getContactMap().containsKey(user.getHxid())) {
                ContactManager.getInstance().saveContact(user);
            }
        }
        activity.refreshView();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        Logger.e(error.getMsg());
    }
}
