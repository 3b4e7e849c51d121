/*
 * MVP contract that MainActivity implements to receive tips, version-update data and the logout
 * signal; the presenter adds nothing beyond the base presenter.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.been.personal.VersionUpdate;

public interface MineContract {

    interface View extends BaseView{
        void showMineTips(MineTipsModel tips);
        void onLogout();
        void showVersionUpdate(VersionUpdate versionUpdate);
    }

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
    }
}
