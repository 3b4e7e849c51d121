/*
 * Handles the first step of password recovery. It fetches an image verification code, then checks
 * the account together with the text the user read from that image. getVerifycodeInfo serves the
 * first load, which uses the loading and error views, and later requests for a new image, where
 * errors only toast. checkVerifycode posts account, token and code, and the view hears only of
 * success.
 */
package com.zallaro.group.ui.setting.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.home.VerifycodeModel;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.setting.contract.FindPassWithCodeContract;
import com.zallaro.group.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取图片验证码并校验账号与验证码
 */
public class FindPassWithCodePresenter extends BasePresenter<FindPassWithCodeContract.View> {

    /**
     * @param firstLoad true on the first load and on retry (loading and error views), false for a new image
     */
    public void getVerifycodeInfo(final boolean firstLoad) {
        // firstLoad is final because the anonymous error callback reads it later.
        if (firstLoad) {
            view.showLoading();
        }
        addSubscription(ApiClient.getInstance().getVerifycode()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<VerifycodeModel>())
                .subscribe(new ResponseSubscriber<VerifycodeModel>() {
                    @Override
                    public void _onNext(VerifycodeModel verifycodeModel) {
                        view.showVerifycodeInfo(verifycodeModel);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error view appears only when firstLoad is true; with false the
                        // message is toasted and the view is left as it is.
                        if (firstLoad) {
                            view.showLoadError();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                }));
    }

    public void checkVerifycode(String account, String token, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        // The token is passed through unchanged together with the typed code.
        params.put("token", token);
        params.put("code", code);
        addSubscription(ApiClient.getInstance().postAction("account/verifycode/check", params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        view.verifySuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
