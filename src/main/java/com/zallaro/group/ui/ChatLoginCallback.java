/*
 * Reports the end of ChatActivity's chat sign-in back to the screen, moving each step onto the UI
 * thread.
 */
package com.zallaro.group.ui;

import com.hyphenate.EMCallBack;
import com.zallaro.group.util.ToastUtils;

/**
 * End of the chat screen's sign-in (on the SDK's thread): the messages are loaded then.
 */
class ChatLoginCallback implements EMCallBack {
    private final ChatActivity activity;

    ChatLoginCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // loggingIn is cleared and the progress hidden on both outcomes, but only success goes on
        // to load the messages.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loggingIn = false;
                activity.hideProgress();
                activity.loadData();
            }
        });
    }

    @Override
    public void onError(int code, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On error the SDK's message is toasted and nothing is loaded. Progress updates
                // are ignored.
                activity.loggingIn = false;
                activity.hideProgress();
                ToastUtils.show(activity, error);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
