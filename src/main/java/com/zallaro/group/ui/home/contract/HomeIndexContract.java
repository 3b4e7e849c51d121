/*
 * MVP contract for the home index, where the view receives a single HomeIndex or an error code and
 * message.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.home.HomeIndex;

public interface HomeIndexContract {

    interface View extends BaseView{
        void showError(int code, String msg);
        void showHomeIndex(HomeIndex homeIndex);
    }

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
    }
}
