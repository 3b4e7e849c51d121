/*
 * Fetches rich content by key and hands it to the view. loadContent requests it through
 * ApiService, applies the shared scheduler and response transformers, and subscribes. Success goes
 * to showContent and a server error goes to showError. The subscription is registered with
 * addSubscription.
 */
package com.zallaro.group.ui.webview.presenter;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.RichContentModel;
import com.zallaro.group.ui.webview.contract.RichTextContract.RichTextPresenterContract;
import com.zallaro.group.ui.webview.contract.RichTextContract.RichTextViewContract;

public class RichTextPresenter extends BasePresenter<RichTextViewContract> implements RichTextPresenterContract {

    RetrofitClient api;

    /**
     * Package-private; RichTextPresenter_Factory in the same package builds it with a
     * RetrofitClient.
     */
    RichTextPresenter(RetrofitClient api) {
        this.api = api;
    }

    public void loadContent(String contentKey) {
        // The key is passed to the API unchanged; handleResponse receives the view so it can act
        // on the response before onSuccess.
        addSubscription(api.getService(ApiService.class)
                .getRichContent(contentKey)
                .compose(ApiTransformers.<RequestInfo<RichContentModel>>applySchedulers())
                .compose(ResponseTransformers.<RichContentModel>handleResponse(view))
                .subscribe(new ApiSubscriber<RichContentModel>() {
                    @Override
                    public void onSuccess(RichContentModel data) {
                        view.showContent(data);
                    }

                    @Override
                    public boolean onServerError(int errCode, String msg) {
                        view.showError(errCode, msg);
                        return true;
                    }
                }));

    }


}
