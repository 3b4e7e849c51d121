/*
 * Re-login action offered by the relogin dialog of the notice editor.
 */
package com.zallaro.group.ui;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zallaro.group.chat.widget.ReloginDialog;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;

/**
 * Signs the institution's chat account ("grp" + group id, with the password kept at its last
 * chat sign-in) in again, so the notice can be sent.
 */
class NoticeReloginListener implements ReloginDialog.OnReloginListener {
    private final EditNoticeActivity activity;

    NoticeReloginListener(EditNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelogin() {
        // The progress shown here is hidden only in done, which both SDK outcomes call.
        activity.showProgress();
        EMClient.getInstance().login("grp" + PrefUtils.getString(activity, "group_id"),
                PrefUtils.getString(activity, "im_p"), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Success toasts that the sign-in is back and asks the user to send again.
                        // The notice itself is not resent here.
                        done("已重新登录，请再次发送");
                    }

                    @Override
                    public void onError(int code, String error) {
                        done(error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
    }

    /**
     * SDK callbacks may run off the UI thread, so hiding the progress and showing the toast are
     * posted to it.
     */
    private void done(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideProgress();
                ToastUtils.show(activity, message);
            }
        });
    }
}
