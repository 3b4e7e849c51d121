/*
 * Loads the wallet summary and requests a withdrawal. loadWallet passes the wallet to the view
 * with true. It passes null with false when the body is null or the server reports an error, so
 * the view sees the same failure signal either way. withdraw opens a progress dialog on subscribe
 * and reports the outcome through onWithdrawResult.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.WalletModel;
import com.zallaro.group.ui.personal.contract.WalletContract;

import rx.functions.Action0;

public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter {


    public RetrofitClient api;

    WalletPresenter(RetrofitClient api) {
        this.api = api;
    }


    public void loadWallet() {
        addSubscription(api.getService(ApiService.class)
                .getWalletInfo()
                .compose(ApiTransformers.apiTransformer())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<WalletModel>() {
                    @Override
                    public void onSuccess(WalletModel walletModel) {
                        // A successful response with no wallet is treated like a failure:
                        // showWallet(null, false).
                        if (walletModel != null) {
                            view.showWallet(walletModel, true);
                        } else {
                            view.showWallet(null, false);
                        }
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        // The error code and message are not passed on; the view only gets the
                        // false flag.
                        view.showWallet(null, false);
                        return true;
                    }
                }));
    }

    /**
     * Takes no amount or account. The request is sent with no arguments, and the dialog opens when
     * it is subscribed to.
     */
    public void withdraw() {
        addSubscription(api.getService(ApiService.class)
                .withdraw()
                .compose(ApiTransformers.apiTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog("正在提现...");
                    }
                })
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo requestInfo) {
                        view.dismissLoading();
                        // onWithdrawResult gets true on success and false on a server error.
                        // Loading is dismissed in both cases.
                        view.onWithdrawResult(true);
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.dismissLoading();
                        view.onWithdrawResult(false);
                        return true;
                    }
                })
        );
    }
}
