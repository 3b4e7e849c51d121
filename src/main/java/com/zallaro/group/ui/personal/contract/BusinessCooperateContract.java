/*
 * Pairs a presenter with a view that receives either a list of cooperating businesses or a failure
 * code and message.
 */
package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.business.Business;

import java.util.ArrayList;

/**
 * desc 合作商家
 *
 */
public interface BusinessCooperateContract {
    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    interface View extends com.zallaro.base.mvp.BaseView {
        void showFailure(int errorCode, String message);
        void showBusinesses(ArrayList<Business> businessList);
    }
}
