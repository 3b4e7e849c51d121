/*
 * Handles the answer to a feedback submission for FeedbackActivity, and both outcomes first hide
 * the progress indicator. Success thanks the user in a toast and closes the screen. Failure toasts
 * the server's message and leaves the screen open, so the text can be sent again.
 */
package com.zallaro.group.ui;

import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

class FeedbackCallback implements ApiRequest.ResultCallBack {
    private final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.hideProgress();
        ToastUtils.show(activity, "感谢您的反馈");
        activity.finish();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.hideProgress();
        ToastUtils.show(activity, error.getMsg());
    }
}
