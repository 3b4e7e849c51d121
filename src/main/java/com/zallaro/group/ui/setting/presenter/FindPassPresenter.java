/*
 * Runs the SMS step of password recovery. getCode asks the server to text a code to the phone, and
 * findPass sends that code with the account to reset the password. Both go through ApiClient with
 * the same scheduler and response chain. Each tells the view only on success and shows any failure
 * message as a toast.
 */
package com.zallaro.group.ui.setting.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.been.personal.LoginCode;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.setting.contract.FindPassContract;
import com.zallaro.group.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信校验码并重置密码
 */
public class FindPassPresenter extends BasePresenter<FindPassContract.View> {

    public void getCode(String phone) {
        Map<String, String> params = new HashMap<>();
        // The phone number goes under the key mobile here, but under account in findPass.
        params.put("mobile", phone);
        addSubscription(ApiClient.getInstance().getSmsCode(params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<LoginCode>())
                .subscribe(new ResponseSubscriber<LoginCode>() {
                    @Override
                    public void _onNext(LoginCode loginCode) {
                        // The expire value from the response reaches the view as the code's
                        // lifetime.
                        view.getCodeSuccess(loginCode.expire);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }

    /**
     * The image-code token and text go along again, so the server checks both codes together.
     */
    public void findPass(String phone, String smsCode, String token, String codeImg) {
        Map<String, String> params = new HashMap<>();
        // The phone is sent as account, the SMS code as code, and the image-code text as codeImg.
        params.put("account", phone);
        params.put("code", smsCode);
        params.put("token", token);
        params.put("codeImg", codeImg);
        addSubscription(ApiClient.getInstance().postAction("account/password/find", params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        view.findPassSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
