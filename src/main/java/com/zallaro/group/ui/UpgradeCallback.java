package com.zallaro.group.ui;

import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.AppUpdater;
import com.zallaro.group.util.Logger;

/**
 * Answer of the dashboard's update check: the update dialog when there is a new version, unless
 * the user dismissed that version before.
 */
class UpgradeCallback implements ApiRequest.ResultCallBack {
    private final HomeActivity activity;

    UpgradeCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        if (data != null) {
            AppUpdater.from(activity).setUpdate(ApiRequest.<VersionUpdate>parse(data, VersionUpdate.class))
                    .enableIgnoreLastCancel().check();
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        Logger.e(error.getMsg());
    }
}
