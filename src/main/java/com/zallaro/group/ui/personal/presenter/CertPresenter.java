/*
 * Fetches a group's certification info for the certify view. loadGroupCert builds optional query
 * parameters and runs getGroupInfo through the shared scheduler and response transformers. It then
 * reports either the model with a true flag or a null model with the server message through
 * showCertResult. The subscription is handed to addSubscription on the base presenter.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.GroupCertModel;
import com.zallaro.group.ui.personal.contract.GroupCertifyContract;

import java.util.HashMap;
import java.util.Map;

//认证信息编辑
public class CertPresenter extends BasePresenter<GroupCertifyContract.View> implements GroupCertifyContract.Presenter {

    public RetrofitClient apiClient;

    CertPresenter(RetrofitClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadGroupCert(int id) {
        Map<String, Integer> params = new HashMap<>();
        // Only positive ids are sent; for an id of 0 or below the map stays empty and the request
        // carries no groupId at all.
        if (id > 0) {
            params.put("groupId", id);
        }

        addSubscription(apiClient.getService(ApiService.class)
                .getGroupInfo(params)
                .compose(ApiTransformers.applySchedulers())
                .compose(ResponseTransformers.<GroupCertModel>handleResponse(view))
                .subscribe(new ApiSubscriber<GroupCertModel>() {

                    @Override
                    public void onSuccess(GroupCertModel data) {
                        view.showCertResult(data, true, "");
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        // A server error passes a null model, a false flag and the server message,
                        // then returns true to ApiSubscriber.
                        view.showCertResult(null, false, msg);
                        return true;
                    }
                }));
    }
}
