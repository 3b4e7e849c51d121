/*
 * Receives the account request's answer for WalletActivity. The pull flag, fixed when the callback
 * is built, decides how a failure is shown.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.UserAccountModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.ResultData;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of the institution's account: balance and expected income are shown, then the
 * transactions load.
 */
class BalanceInfoCallback implements ApiRequest.Callback {
    private final WalletActivity activity;
    private final boolean pull;

    BalanceInfoCallback(WalletActivity activity, boolean pull) {
        this.activity = activity;
        this.pull = pull;
    }

    @Override
    public void onSuccess(ResultData result, String apiType) {
        // Both the progress and the loading indicators are hidden before the parsed account is
        // stored on the activity and shown.
        activity.hideProgress();
        activity.hideLoading();
        activity.userAccount = ApiRequest.parse(result.getData(), UserAccountModel.class);
        activity.showBalance();
    }

    @Override
    public void onFailed(Exception error, String message, String apiType) {
        activity.hideProgress();
        // A pull-triggered request keeps the current screen and only toasts the message. A first
        // load switches to the failed-load view and shows the message there.
        if (pull) {
            ToastUtils.show(activity, message);
        } else {
            activity.setOffline(true);
            activity.setOfflineText(message);
        }
    }
}
