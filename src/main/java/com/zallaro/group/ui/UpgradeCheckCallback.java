/*
 * Handles a manual update check from the settings screen; the progress is hidden on both paths
 * before anything else is shown.
 */
package com.zallaro.group.ui;

import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.AppUpdater;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of the update check asked for in the settings: the update dialog, or "no new version".
 */
class UpgradeCheckCallback implements ApiRequest.ResultCallBack {
    private final SettingActivity activity;

    UpgradeCheckCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        activity.hideProgress();
        // With no data there is nothing to parse, so only a toast is shown.
        if (data == null) {
            ToastUtils.show(activity, "暂无新版本");
        } else {
            // Any data is parsed as VersionUpdate and passed to AppUpdater, with enableNoUpdateTip
            // set before check.
            AppUpdater.from(activity).setUpdate(ApiRequest.<VersionUpdate>parse(data, VersionUpdate.class))
                    .enableNoUpdateTip().check();
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.hideProgress();
        ToastUtils.show(activity, error.getMsg());
    }
}
