package com.zallaro.group.ui.fragment;

import com.alibaba.fastjson.JSONObject;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of an SMS (or voice) code request of the SMS login: the countdown runs for the code's
 * life the server gives (in seconds).
 */
class SmsCodeCallback implements ApiRequest.ResultCallBack {
    private final SmsLoginFragment fragment;

    SmsCodeCallback(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
        int expire = data instanceof JSONObject ? ((JSONObject) data).getIntValue("expire") : 0;
        fragment.cancelCountDown();
        fragment.countDown = new CodeCountDown(fragment, (expire > 0 ? expire : 60) * 1000L, 1000);
        fragment.countDown.start();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        if (fragment.progressDialog != null) fragment.progressDialog.dismiss();
        ToastUtils.show(fragment.getActivity(), error.getMsg());
    }
}
