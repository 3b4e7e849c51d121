/*
 * Completes the chat sign-in started by MainChatActivity and moves the result onto the UI thread
 * before touching the activity.
 */
package com.zallaro.group.ui;

import com.hyphenate.EMCallBack;
import com.zallaro.group.util.ToastUtils;

/**
 * End of the chat sign-in of the conversation screen (on the SDK's thread).
 */
class ImLoginCallback implements EMCallBack {
    private final MainChatActivity activity;

    ImLoginCallback(MainChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both outcomes clear imLoginPending and hide the progress indicator. The error
                // path also toasts the SDK's message.
                activity.imLoginPending = false;
                activity.hideProgress();
            }
        });
    }

    @Override
    public void onError(int code, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.imLoginPending = false;
                activity.hideProgress();
                ToastUtils.show(activity, error);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
