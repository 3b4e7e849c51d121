package com.zallaro.group.ui.personal.contract;

/**
 * desc 账号注销
 *
 */
public interface AccountCancelContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    /**
     * The only view call is reloading the group logo once a new one has been uploaded.
     */
    interface View extends com.zallaro.base.mvp.BaseView {
        void showLogo();
    }
}
