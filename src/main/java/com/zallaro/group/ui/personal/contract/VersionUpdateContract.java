package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.VersionUpdate;

public interface VersionUpdateContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View2> {

    }

    interface View2 extends com.zallaro.base.mvp.BaseView {

        void showVersionUpdate(VersionUpdate versionUpdate);

        /**
         * Set true while an update check is running and false when it ends.
         */
        void setCheckingUpdate(boolean checkingUpdate);
    }
}
