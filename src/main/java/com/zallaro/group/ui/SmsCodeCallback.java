package com.zallaro.group.ui;

import com.alibaba.fastjson.JSONObject;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtil;

/**
 * Answer of the SMS code request of the password recovery: the countdown runs for the code's
 * life the server gives (in seconds).
 */
class SmsCodeCallback implements ApiRequest.ResultCallBack {
    private final FindPassActivity activity;

    SmsCodeCallback(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.progressDialog.dismiss();
        int expire = data instanceof JSONObject ? ((JSONObject) data).getIntValue("expire") : 0;
        activity.countDownTimer = new FindPassCountDownTimer(activity, (expire > 0 ? expire : 60) * 1000L, 1000);
        activity.countDownTimer.start();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, error.getMsg());
    }
}
