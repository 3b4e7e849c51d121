package com.zallaro.group.ui;

import com.zallaro.group.model.HomeInfo;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of the institution's dashboard data: it becomes the current institution (push alias),
 * then its latest notices are asked for.
 */
class BasicInfoCallback implements ApiRequest.ResultCallBack {
    private final HomeActivity activity;

    BasicInfoCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        HomeInfo info = ApiRequest.parse(data, HomeInfo.class);
        activity.groupId = info.getId();
        activity.initPush();
        activity.loadNotices(info);
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        ToastUtils.show(activity, error.getMsg());
        activity.stopRefresh();
    }
}
