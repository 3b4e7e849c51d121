/*
 * Sends a new logo for a group and reports the outcome to the view. updateLogo posts the group id
 * and the logo value through the shared API transformers and opens a progress dialog when the
 * request is subscribed to. Success closes the dialog, tells the view to show the logo and toasts
 * a message. A server error closes the dialog and shows the server message in another dialog.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.ui.personal.contract.AccountCancelContract;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class GroupLogoPresenter extends BasePresenter<AccountCancelContract.View> implements AccountCancelContract.Presenter {
    public RetrofitClient api;

    GroupLogoPresenter(RetrofitClient api) {
        this.api = api;
    }

    public void updateLogo(int groupId, String uploadUrl) {
        Map<String, Object> params = new HashMap<>();
        // Both keys are always sent, even when uploadUrl is null or empty.
        params.put("groupId", groupId);
        params.put("logo", uploadUrl);
        addSubscription(api.getService(ApiService.class)
                .updateGroup(params)
                .compose(ApiTransformers.apiTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog("正在更新");
                    }
                })
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo requestInfo) {
                        // Loading is dismissed in both callbacks, so neither outcome leaves the
                        // progress dialog open.
                        view.dismissLoading();
                        view.showLogo();
                        ToastUtils.show("更新成功");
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
