/*
 * Callback that receives the update information when the version check returns a newer release.
 */
package com.zallaro.group.ui.setting.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.VersionUpdate;

/**
 * 设置
 */
public interface SettingContract {

    interface SettingView extends MvpView {
        void getVersionSuccess(VersionUpdate versionUpdate);
    }
}
