package com.zallaro.group.ui;

import com.alibaba.fastjson.JSON;
import com.zallaro.group.MyApp;
import com.zallaro.group.model.GroupInfo;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of a login: the signed-in institution (its id, name and competences) is kept as
 * com.key.personInfo and its id as group_id (the token is already kept by ApiRequest), then the
 * screen goes on.
 */
class PassLoginCallback implements ApiRequest.ResultCallBack {
    final LoginActivity activity;

    PassLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        GroupInfo info = ApiRequest.parse(data, GroupInfo.class);
        PrefUtils.putString(activity, "com.key.personInfo", JSON.toJSONString(data));
        PrefUtils.putString(activity, "group_id", String.valueOf(info.getGroupId()));
        MyApp.getInstance().onLoginSuccess();
        activity.successGo(true);
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        ToastUtils.show(activity, error.getMsg());
        activity.successGo(false);
    }
}
