package com.zallaro.group.ui.personal.contract;

/**
 * desc 刷新
 *
 */
public interface RefreshContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    interface View extends com.zallaro.base.mvp.BaseView {
        /**
         * Callback the view receives once the profile update has succeeded.
         */
        void onProfileUpdated();
    }
}
