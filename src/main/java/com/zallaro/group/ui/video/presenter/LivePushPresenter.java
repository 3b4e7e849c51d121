/*
 * Backs the streaming list with two network calls made through the RetrofitClient's ApiService.
 * loadLiveModel fetches the LiveModel and reports it to the view through showLive or
 * showLiveFailure. fetchPublishInfo fetches publish details for one session, copies them onto the
 * given model and hands that model to showLiveVideo, with a progress dialog shown during the
 * request. Each subscription is passed to addSubscription from BasePresenter.
 */
package com.zallaro.group.ui.video.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.video.LiveModel;
import com.zallaro.group.been.video.LiveVideoModel;
import com.zallaro.group.ui.video.live.LiveContract;

import rx.functions.Action0;

public class LivePushPresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {

    RetrofitClient apiService;

    protected LivePushPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    @Override
    public void loadLiveModel() {
        addSubscription(
                apiService.getService(ApiService.class).getLiveList()
                        .compose(ApiTransformers.applySchedulers())
                        .compose(ResponseTransformers.handleResponse(view))
                        .subscribe(new ApiSubscriber<LiveModel>() {
                            @Override
                            public void onSuccess(LiveModel result) {
                                view.showLive(result);
                            }

                            @Override
                            public boolean onServerError(int errorCode, String errorMsg) {
                                // A server error goes to showLiveFailure, which in the fragment
                                // ends the load through onLoadFailed.
                                view.showLiveFailure(errorCode, errorMsg);
                                return true;
                            }
                        })
        );
    }

    @Override
    public void fetchPublishInfo(final LiveVideoModel model) {
        addSubscription(
                apiService.getService(ApiService.class).getLivePublishUrl(model.getLiveId())
                        .compose(ApiTransformers.applySchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgressDialog("获取直播信息");
                            }
                        })
                        .compose(ResponseTransformers.handleResponse(view))
                        .subscribe(new ApiSubscriber<LiveVideoModel>() {
                            @Override
                            public void onSuccess(LiveVideoModel result) {
                                view.dismissLoading();
                                // A null result leaves the model's earlier publish URL and status
                                // in place, yet showLiveVideo still runs and decides from those
                                // values.
                                if (result != null) {
                                    model.setPublishUrl(result.getPublishUrl());
                                    model.setStatus(result.getStatus());
                                }
                                view.showLiveVideo(model);
                            }

                            @Override
                            public boolean onServerError(int errorCode, String errorMsg) {
                                view.dismissLoading();
                                // A server error only dismisses the dialog and goes to
                                // showLiveStatus, and showLiveVideo is not called.
                                view.showLiveStatus(errorCode, errorMsg);
                                return true;
                            }
                        })
        );
    }
}
