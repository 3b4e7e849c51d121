/*
 * Declares what the business list screen and its presenter exchange. The view receives a page of
 * businesses or an error code and message, and the presenter is bound to that view type.
 */
package com.zallaro.group.ui.business.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.business.Business;

import java.util.ArrayList;

public interface BusinessContract {

    interface View extends BaseView {
        void showBusinesses(ArrayList<Business> businesses);
        void showError(int errorCode,String message);
    }

    interface  Presenter extends com.zallaro.base.mvp.Presenter<View>{

    }
}
