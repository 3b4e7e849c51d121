/*
 * Updates the user's nickname and avatar on the server and mirrors the change locally.
 * updateProfile sends whichever of the two values is present. On success it copies them into the
 * given UserModel, saves that user in UserSession, posts it as a sticky EventBus event and then
 * tells the view. A server error closes loading and shows the message in a dialog.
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
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.personal.contract.RefreshContract;
import com.zallaro.group.util.UserSession;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends BasePresenter<RefreshContract.View> implements RefreshContract.Presenter {
    public RetrofitClient api;

    UserInfoPresenter(RetrofitClient api) {
        this.api = api;
    }

    public void updateProfile(String nickName, UploadTokenModel uploadToken, UserModel u) {
        // With neither a nickname nor a token there is nothing to send, so no request is made and
        // the view is not called.
        if (TextUtils.isEmpty(nickName) && uploadToken == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        // A token with an empty upload key sends no avatar. If the nickname is also empty, the
        // request goes out with an empty map.
        if (uploadToken != null && !TextUtils.isEmpty(uploadToken.getUploadKey())) {
            params.put("avatar", uploadToken.getUploadKey());
        }

        addSubscription(api.getService(ApiService.class)
                .updateUserInfo(params)
                .compose(ApiTransformers.apiTransformer())
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo requestInfo) {
                        view.dismissLoading();
                        // Without a user object only the view is notified; the session and the
                        // event bus are left unchanged.
                        if (u != null) {
                            if (!TextUtils.isEmpty(nickName)) {
                                u.setNickName(nickName);
                            }
                            if (uploadToken != null && !TextUtils.isEmpty(uploadToken.getUploadKey())) {
                                // The server receives the upload key, while the local user is
                                // given the upload URL.
                                u.setAvatar(uploadToken.getUploadUrl());
                            }
                            UserSession.getInstance().setUserInfo(u);
                            // Sticky posting keeps this user as the last event of its type, so
                            // subscribers that register later also receive it.
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(u);
                        }
                        view.onProfileUpdated();
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.dismissLoading();
                        view.showDialog(msg, null, null);
                        return false;
                    }
                }));
    }
}
