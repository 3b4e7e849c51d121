package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.VersionUpdate;

public interface VersionUpdateContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    interface View extends com.zallaro.base.mvp.BaseView {

        void showVersionUpdate(VersionUpdate versionUpdate);

        /**
         * Called with true once the logout request has finished, whether it succeeded or failed.
         */
        void onLoggedOut(boolean loggedOut);
    }
}
