/*
 * Drives the reset password screen. sendResetCode asks for an SMS code of type 3, loadPicCode
 * fetches a picture code when the server answers with code 18, and resetPassword sends the phone,
 * the code and the SHA-1 hashed new password. Each request is an Rx chain through the shared
 * scheduler and response transformers; it shows the loading dialog on subscribe and is passed to
 * addSubscription. Each input check shows its own toast before it stops the call.
 */
package com.zallaro.group.ui.personal.presenter;

import android.text.TextUtils;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.net.SafeSubscriberOperator;
import com.zallaro.base.utils.Md5Utils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.LoginCode;
import com.zallaro.group.been.personal.PicCode;
import com.zallaro.group.ui.personal.contract.PicCodeContract;
import com.zallaro.group.util.Sha1Utils;
import com.zallaro.group.util.Validator;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

//重置密码界面
public class PasswordPresenter extends BasePresenter<PicCodeContract.View> implements PicCodeContract.Presenter {

    private RetrofitClient apiClient;

    PasswordPresenter(RetrofitClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void resetPassword(String phone, String code, String password) {
        // The checks run in order (phone, code, password) and stop at the first failure, so only
        // one toast appears.
        if (!isPhoneValid(phone))
            return;

        if (!checkMobileFormat(code))
            return;

        if (!checkPasswordFormat(password))
            return;

        // Only the SHA-1 hash of the new password goes into the request map.
        password = Sha1Utils.sha1(password);
        Map<String, String> param = new HashMap<>();
        param.put("account", phone);
        param.put("code", code);
        param.put("password", password);
        addSubscription(apiClient.getService(ApiService.class).findPassword(param)
                .compose(ApiTransformers.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .compose(ResponseTransformers.handleRawResponse(view))
                .lift(new SafeSubscriberOperator<RequestInfo>())
                .subscribe(new ApiSubscriber<RequestInfo>() {

                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.dismissLoading();
                        // On any server error, whatever the code, the view is also told to refresh
                        // its picture code.
                        view.refreshPicCode();
                        return true;
                    }

                    @Override
                    public void onSuccess(RequestInfo data) {
                        view.dismissLoading();
                        ToastUtils.show("密码设置成功");
                        // After the success toast, onPasswordReset lets the view move on.
                        view.onPasswordReset();
                    }
                }));
    }

    @Override
    public void sendResetCode(String phone, String key, String text) {
        if (!isPhoneValid(phone))
            return;
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("type", "3");
        param.put("smsType", "1");
        param.put("", time);
        // sign is the MD5 of a string built from the same timestamp sent with the request, so both
        // come from one clock reading.
        param.put("sign", Md5Utils.md5("" + time + "android"));
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(text)) {
            param.put("imgToken", key);
            param.put("imgText", text);
        }

        addSubscription(apiClient.getService(ApiService.class).getSmsCode(param)
                .compose(ApiTransformers.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .compose(ResponseTransformers.<LoginCode>handleResponse(view))
                .lift(new SafeSubscriberOperator<LoginCode>())
                .subscribe(new ApiSubscriber<LoginCode>() {
                    @Override
                    public boolean onServerError(int code, String msg) {
                        boolean continueFail = true;
                        // Code 18 returns false and leaves the dialog to loadPicCode, which shows
                        // and dismisses its own; any other code dismisses loading and returns
                        // true.
                        if (code == 18) {
                            continueFail = false;
                            loadPicCode();
                        } else {
                            view.dismissLoading();
                        }
                        return continueFail;
                    }

                    @Override
                    public void onSuccess(LoginCode data) {
                        view.dismissLoading();
                        view.showCountdown(data.expire);
                    }
                }));
    }

    @Override
    public void loadPicCode() {
        addSubscription(apiClient.getService(ApiService.class).getPicCode()
                .compose(ApiTransformers.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .compose(ResponseTransformers.<PicCode>handleResponse(view))
                .lift(new SafeSubscriberOperator<PicCode>())
                .subscribe(new ApiSubscriber<PicCode>() {
                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.dismissLoading();
                        return true;
                    }

                    @Override
                    public void onSuccess(PicCode data) {
                        view.dismissLoading();
                        view.showPicCode(data);
                    }
                }));
    }

    @Override
    public boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects an empty code or one that Validator.isValidNumericCode refuses, with a toast either
     * way.
     */
    private boolean checkMobileFormat(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("");
            return false;
        } else if (!Validator.isValidNumericCode(code)) {
            ToastUtils.show("");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects an empty password or one that Validator.isValidPassword refuses.
     */
    private boolean checkPasswordFormat(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("");
            return false;
        } else if (!Validator.isValidPassword(password)) {
            ToastUtils.show("");
            return false;
        }
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
