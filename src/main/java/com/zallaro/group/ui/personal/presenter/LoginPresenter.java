/*
 * Drives the login screen: it checks the phone and the code or password, posts the login request,
 * and stores the returned user and auth token in UserSession. It also requests SMS or voice codes,
 * with an optional picture code step. Login uses a plain Retrofit Call kept in loginCall and
 * cancelled in detachView, while the code and picture requests are Rx chains passed to
 * addSubscription. When a code request fails with server code 18, loadPicCode runs with 1 for SMS
 * or 2 for voice, and the view gets that type back together with the picture.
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
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.personal.contract.UserInfoContract;
import com.zallaro.group.util.Sha1Utils;
import com.zallaro.group.util.UserSession;
import com.zallaro.group.util.Validator;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action0;

//登录界面
public class LoginPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    private RetrofitClient apiClient;
    /**
     * Kept so detachView can cancel an in-flight login; each new login overwrites it.
     */
    private Call<RequestInfo<UserModel>> loginCall;

    //手机号登录
    LoginPresenter(RetrofitClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loginWithCode(String phone, String code) {
        // Each check shows its own toast on failure, so returning here needs no further feedback;
        // the code is validated by checkMobileFormat, which requires a non-empty numeric code.
        if (!isPhoneValid(phone))
            return;
        if (!checkMobileFormat(code))
            return;

        Map<String, Object> param = new HashMap<>();
        param.put("account", phone);
        param.put("code", code);
        requestLogin(2, param, phone);
    }

    @Override
    public void loginWithPassword(String phone, String password) {
        if (!isPhoneValid(phone))
            return;
        if (!checkPasswordFormat(password))
            return;

        // The parameter is replaced by its SHA-1 hash before the map is built, so only the hash
        // goes into the request.
        password = Sha1Utils.sha1(password);
        Map<String, Object> param = new HashMap<>();
        param.put("account", phone);
        param.put("password", password);
        requestLogin(1, param, phone);
    }

    /**
     * Picks the endpoint from type, with 1 meaning user/login and any other value
     * user/login/withcode, then posts param asynchronously; phone is used only to fill in a
     * missing mobile on the returned user.
     */
    private void requestLogin(int type, Map<String, Object> param, final String phone) {
        String subUrl = "";
        if (type == 1) {
            subUrl = "user/login";
        } else {
            subUrl = "user/login/withcode";
        }
        view.showProgressDialog("");
        loginCall = apiClient.getService(ApiService.class).postToUrl(subUrl, param);
        loginCall.enqueue(new Callback<RequestInfo<UserModel>>() {
            @Override
            public void onResponse(Call<RequestInfo<UserModel>> call, Response<RequestInfo<UserModel>> response) {
                view.dismissLoading();
                // Any exception while reading the response or writing the session is caught here
                // and ends in a toast, so it does not escape the callback.
                try {
                    if (response.body() == null) {
                        ToastUtils.show("");
                    } else if (response.body().h.getCode() == 200) {
                        UserModel result = response.body().b;
                        // The auth token is read from the x-auth-token response header, not the
                        // body; if the user or the token is missing, the view gets
                        // onLoginResult(false).
                        final String token = response.headers().get("x-auth-token");
                        if (result != null && !TextUtils.isEmpty(token)) {
                            // If the server sends no mobile number, the phone the user typed is
                            // stored instead.
                            if (TextUtils.isEmpty(result.getMobile())) {
                                result.setMobile(phone);
                            }
                            UserSession.getInstance().login(result, token);
                            // An empty lastLogin routes to onFirstLogin with the user, and a set
                            // value reports plain success.
                            if (TextUtils.isEmpty(result.getLastLogin())) {
                                //如果是第一次登录
                                view.onFirstLogin(result);
                            } else {
                                view.onLoginResult(true);
                            }
                        } else {
                            view.onLoginResult(false);
                        }
                    } else {
                        ToastUtils.show(response.body().h.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.show("");
                }
            }

            @Override
            public void onFailure(Call<RequestInfo<UserModel>> call, Throwable t) {
                // Retrofit also reports a cancelled call through onFailure, so this branch runs
                // after detachView cancels loginCall as well.
                if (view != null) {
                    view.dismissLoading();
                }
                ToastUtils.show("");
            }
        });
    }

    @Override
    public void sendSmsCode(String phone, String key, String text) {
        if (!isPhoneValid(phone))
            return;
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("type", "1");
        param.put("smsType", "1");
        param.put("", time);
        param.put("sign", Md5Utils.md5("" + time + "android"));
        // The picture code token and answer are added only when both are non-empty; if either is
        // missing, neither is sent.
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
                        // On code 18 the dialog is left to loadPicCode, which shows and dismisses
                        // its own, and false is returned to ApiSubscriber; every other code
                        // dismisses loading and returns true.
                        if (code == 18) {
                            continueFail = false;
                            loadPicCode(1);
                        } else {
                            view.dismissLoading();
                        }
                        return continueFail;
                    }

                    @Override
                    public void onSuccess(LoginCode data) {
                        view.dismissLoading();
                        view.startCodeCountdown(data.expire);
                    }
                }));
    }

    @Override
    public void sendVoiceCode(String phone, String key, String text) {
        if (!isPhoneValid(phone))
            return;
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("type", "1");
        param.put("smsType", "2");
        param.put("", time);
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
                        if (code == 18) {
                            continueFail = false;
                            loadPicCode(2);
                        } else {
                            view.dismissLoading();
                        }
                        return continueFail;
                    }

                    @Override
                    public void onSuccess(LoginCode data) {
                        view.dismissLoading();
                        // On success the picture code prompt is closed and a toast says a call is
                        // being placed.
                        view.dismissPicCode();
                        ToastUtils.show("电话正在拔打中，请注意接听");
                    }
                }));
    }

    @Override
    public void loadPicCode(final int type) {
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
                        view.showPicCode(type, data);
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
     * Rejects an empty code or one that Validator.isValidNumericCode refuses, and shows a toast in
     * either case.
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
        // Cancels a pending login before the base detach; the Rx requests were passed to
        // addSubscription and are not touched here.
        if (loginCall != null) {
            loginCall.cancel();
        }
        super.detachView();
    }
}
