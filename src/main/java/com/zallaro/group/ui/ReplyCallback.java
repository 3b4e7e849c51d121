/*
 * Closes the reply screen on a successful reply and keeps it open on failure so the text can be
 * sent again. Both paths hide the progress first.
 */
package com.zallaro.group.ui;

import android.app.Activity;

import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of a reply: the review list reloads (RESULT_OK).
 */
class ReplyCallback implements ApiRequest.ResultCallBack {
    private final CommentReplyActivity activity;

    ReplyCallback(CommentReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.hideProgress();
        ToastUtils.show(activity, "回复成功");
        // setResult has to run before finish, or the caller would not receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.hideProgress();
        ToastUtils.show(activity, error.getMsg());
    }
}
