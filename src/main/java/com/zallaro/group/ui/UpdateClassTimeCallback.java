/*
 * Handles the result of saving the class time. On success it shows a toast, sets result 100 and
 * closes; on failure it shows the error and stays open for another try.
 */
package com.zallaro.group.ui;

import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of the class time update: the order detail reloads (result 100).
 */
class UpdateClassTimeCallback implements ApiRequest.ResultCallBack {
    private final OrderAddCourseDateActivity activity;

    UpdateClassTimeCallback(OrderAddCourseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.hideProgress();
        ToastUtils.show(activity, "上课时间已保存");
        // The result must be set before finish to reach the caller.
        activity.setResult(100);
        activity.finish();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.hideProgress();
        ToastUtils.show(activity, error.getMsg());
    }
}
