/*
 * Fetches the quota price and prepayment details through ApiClient. Each request runs with
 * SchedulerTransformer.ioMain, is unwrapped by ResponseOperator, and is registered with
 * addSubscription. The two calls handle failure differently: a failed price request puts the view
 * into its error state, while a failed prepayment request only shows a toast with the server
 * message.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.addchain.AddchainFreeModel;
import com.zallaro.group.model.addchain.PrePayInfo;
import com.zallaro.group.ui.workbench.contract.AddGroupNumContract;
import com.zallaro.group.util.ToastUtil;

import java.util.Map;

/**
 * 网店名额价格与预支付信息
 */
public class AddGroupNumPresenter extends BasePresenter<AddGroupNumContract.AddGroupNumView> {

    public void getAddChainFee() {
        // Only the price request shows the loading state, and it does so before the request
        // starts.
        view.showLoading();
        addSubscription(ApiClient.getInstance().getAddchainFree()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<AddchainFreeModel>())
                .subscribe(new ResponseSubscriber<AddchainFreeModel>() {
                    @Override
                    public void _onNext(AddchainFreeModel addchainFreeModel) {
                        view.showAddChainFee(addchainFreeModel);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError();
                    }
                }));
    }

    /**
     * The params map is passed to the API call unchanged.
     */
    public void getPrePayInfo(Map<String, String> params) {
        addSubscription(ApiClient.getInstance().getPrePayInfo(params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<PrePayInfo>())
                .subscribe(new ResponseSubscriber<PrePayInfo>() {
                    @Override
                    public void _onNext(PrePayInfo prePayInfo) {
                        view.showPrePayInfo(prePayInfo);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // No view callback runs on failure, so the screen stays as it was apart
                        // from the toast.
                        ToastUtil.show(msg);
                    }
                }));
    }
}
