/*
 * Loads two independent parts of the join and authorisation screen: the authorisation info and the
 * per-shop fee list. The two calls share no state and can run in any order. Only getAuthInfo shows
 * the loading state, and a failure of either one ends in the same showError.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.workbench.AuthInfoModel;
import com.zallaro.group.model.workbench.ChainFeeModel;
import com.zallaro.group.ui.workbench.contract.JoinAuthInfoContract;

import java.util.ArrayList;

/**
 * 授权信息与各网店费用
 */
public class JoinAuthInfoPresenter extends BasePresenter<JoinAuthInfoContract.View> {

    public void getAuthInfo() {
        view.showLoading();
        addSubscription(ApiClient.getInstance().getAuthInfo()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<AuthInfoModel>())
                .subscribe(new ResponseSubscriber<AuthInfoModel>() {
                    @Override
                    public void _onNext(AuthInfoModel authInfoModel) {
                        view.onGetAuthInfoSuccess(authInfoModel);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError();
                    }
                }));
    }

    public void getChainFeeList() {
        // Takes no parameters; the whole fee list arrives in one response.
        addSubscription(ApiClient.getInstance().getChainFeeList()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<ChainFeeModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<ChainFeeModel>>() {
                    @Override
                    public void _onNext(ArrayList<ChainFeeModel> chainFeeModels) {
                        view.onGetChainFeeListSuccess(chainFeeModels);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // This callback carries nothing that tells the view which of the two
                        // requests failed.
                        view.showError();
                    }
                }));
    }
}
