/*
 * Handles the answer of the withdrawal request for WalletWithhdrawActivity. Both outcomes first
 * hide the progress. Success toasts that the application was submitted, posts the success string
 * on EventBus, sets result code 200 and closes the screen. Failure only toasts the server message
 * and leaves the screen open for another try.
 */
package com.zallaro.group.ui;

import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.ResultData;
import com.zallaro.group.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Answer of a withdrawal: the wallet reloads its balance ("walletwithhdraw_success").
 */
class WithdrawCallback implements ApiRequest.Callback {
    private final WalletWithhdrawActivity activity;

    WithdrawCallback(WalletWithhdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultData result, String apiType) {
        activity.hideProgress();
        ToastUtils.show(activity, "提现申请已提交");
        EventBus.getDefault().post("walletwithhdraw_success");
        // The result code is set before finish so that the caller receives 200 when this screen
        // closes.
        activity.setResult(200);
        activity.finish();
    }

    @Override
    public void onFailed(Exception error, String message, String apiType) {
        activity.hideProgress();
        ToastUtils.show(activity, message);
    }
}
