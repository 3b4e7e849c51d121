/*
 * Declares what the business type screen and its presenter exchange. The view receives the list of
 * types or an error code and message, and the presenter is bound to that view.
 */
package com.zallaro.group.ui.business.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.business.BusinessType;

import java.util.ArrayList;

public interface BusinessTypeContract {

    interface View extends BaseView {
        void showTypes(ArrayList<BusinessType> businesses);
        void showError(int errorCode,String message);
    }

    interface  Presenter extends com.zallaro.base.mvp.Presenter<View>{

    }
}
