/*
 * Finishes HomeActivity's chat sign-in on the UI thread and dismisses its progress dialog on both
 * outcomes. HomeActivity's loggingIn flag decides whether a success still opens MainChatActivity.
 */
package com.zallaro.group.ui;

import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;

/**
 * End of the dashboard's chat sign-in (on the SDK's thread): the password is kept (im_p) for the
 * chat screens' later sign-ins, and the conversations open.
 */
class EmLoginCallback implements EMCallBack {
    private final HomeActivity activity;
    private final String password;

    EmLoginCallback(HomeActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                // The password is kept whenever sign-in succeeds, even when the conversations are
                // not opened.
                PrefUtils.putString(activity, "im_p", password);
                // If loggingIn was cleared before the answer arrived, the screen stays where it
                // is. Otherwise the flag is reset and MainChatActivity starts.
                if (activity.loggingIn) {
                    activity.loggingIn = false;
                    activity.startActivity(new Intent(activity, MainChatActivity.class));
                }
            }
        });
    }

    @Override
    public void onError(int code, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure clears loggingIn, keeps no password and toasts the SDK's message.
                activity.loggingIn = false;
                activity.progressDialog.dismiss();
                ToastUtils.show(activity, error);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
