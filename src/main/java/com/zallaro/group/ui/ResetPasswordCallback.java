/*
 * Handles the answer to a password change for either of two screens: it hides the progress, shows
 * a toast, and closes the screen only on success. The constructor used decides which extra dialog,
 * if any, is dismissed.
 */
package com.zallaro.group.ui;

import android.app.ProgressDialog;

import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of a password change (with the current password, or with an SMS code): the screen closes
 * once it is done.
 */
class ResetPasswordCallback implements ApiRequest.ResultCallBack {
    private final TopBaseActivity activity;
    /**
     * Null for ResetPasswordActivity, which has only the base progress; for FindPassActivity its
     * own progressDialog is kept so that it is dismissed too.
     */
    private final ProgressDialog dialog;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
        this.dialog = null;
    }

    ResetPasswordCallback(FindPassActivity activity) {
        this.activity = activity;
        this.dialog = activity.progressDialog;
    }

    private void dismiss() {
        activity.hideProgress();
        // The null check covers the ResetPasswordActivity case.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        dismiss();
        ToastUtils.show(activity, "密码修改成功");
        activity.finish();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        dismiss();
        ToastUtils.show(activity, error.getMsg());
    }
}
