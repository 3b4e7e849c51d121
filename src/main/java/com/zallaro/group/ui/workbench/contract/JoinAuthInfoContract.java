/*
 * Declares callbacks for the authorization page. Authorization info and the store fee list arrive
 * through separate success calls, while JoinAuthInfoAdapter.setData takes both at once.
 */
package com.zallaro.group.ui.workbench.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.workbench.AuthInfoModel;
import com.zallaro.group.model.workbench.ChainFeeModel;

import java.util.ArrayList;

/**
 * 授权信息与网店费用
 */
public interface JoinAuthInfoContract {

    interface View extends MvpView {
        void showLoading();

        void showError();

        void onGetAuthInfoSuccess(AuthInfoModel authInfoModel);

        void onGetChainFeeListSuccess(ArrayList<ChainFeeModel> chainFeeModels);
    }
}
