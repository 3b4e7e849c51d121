/*
 * Handles the profile settings screen: it updates the nickname or avatar through updateUserInfo
 * and loads the full profile. Each success writes the changed UserModel back into UserSession and
 * posts it as a sticky EventBus event, so subscribers receive the latest user, including ones that
 * register later. It then updates the view. The requests are Rx chains passed to addSubscription,
 * and the two update calls show a dialog on subscribe and dismiss it on both outcomes.
 */
package com.zallaro.group.ui.personal.presenter;

import android.text.TextUtils;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.personal.contract.BindPhoneContract;
import com.zallaro.group.util.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

//个人信息设置界面
public class ProfilePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    public RetrofitClient apiClient;

    //个人信息设置
    ProfilePresenter(RetrofitClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void updateNickName(final String nickName) {
        // An empty nickname is dropped silently, with no request and no feedback.
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", nickName);
        addSubscription(apiClient.getService(ApiService.class).updateUserInfo(params)
                .compose(ApiTransformers.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo data) {
                        view.dismissLoading();
                        // setNickName is called on the user object returned by getUserInfo, which
                        // is then stored back into the session; nothing is reloaded from the
                        // server.
                        UserModel info = UserSession.getInstance().getUserInfo();
                        info.setNickName(nickName);
                        UserSession.getInstance().setUserInfo(info);
                        // postSticky keeps this as the last user event, so views that register
                        // later still receive it.
                        EventBus.getDefault().postSticky(info);
                        view.showNickName(nickName);
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.dismissLoading();
                        view.showDialog(msg, null, null);
                        // Errors show the server message in a dialog and return false to
                        // ApiSubscriber.
                        return false;
                    }
                }));
    }

    @Override
    public void updateAvatar(final String url, final String avatar) {
        Map<String, Object> params = new HashMap<>();
        // Unlike updateNickName, there is no empty check here, so a null or empty avatar is still
        // sent.
        params.put("avatar", avatar);
        addSubscription(apiClient.getService(ApiService.class).updateUserInfo(params)
                .compose(ApiTransformers.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog("正在更新数据");
                    }
                })
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo data) {
                        view.dismissLoading();
                        UserModel info = UserSession.getInstance().getUserInfo();
                        info.setAvatar(url);
                        UserSession.getInstance().setUserInfo(info);
                        EventBus.getDefault().postSticky(info);
                        view.showAvatar(url);
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.dismissLoading();
                        view.showDialog(msg, null, null);
                        return false;
                    }
                }));
    }

    @Override
    public void loadProfile() {
        // Loads the full user, replaces the session copy and broadcasts it; no dialog is shown for
        // this request.
        addSubscription(apiClient.getService(ApiService.class).getUserInfo()
                .compose(ApiTransformers.applySchedulers())
                .compose(ResponseTransformers.<UserModel>handleResponse(view))
                .subscribe(new ApiSubscriber<UserModel>() {

                    @Override
                    public void onSuccess(UserModel data) {
                        // A null payload is reported as a failure with code 0.
                        if (data != null) {
                            UserSession.getInstance().setUserInfo(data);
                            EventBus.getDefault().postSticky(data);
                            view.showUser(data);
                        } else {
                            view.showFailure(0, "");
                        }
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        // Server errors go to showFailure and return true, unlike the two update
                        // calls.
                        view.showFailure(code, msg);
                        return true;
                    }
                }));
    }
}
