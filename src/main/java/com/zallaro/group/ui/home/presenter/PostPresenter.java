/*
 * Sends replies and new posts with optional uploaded images, and loads the post types to choose
 * from. Both submit methods join the images' upload keys into one comma-separated string. A reply
 * is keyed by commId and reports success code 1, and a post is keyed by typeId and reports code 2.
 * Only the post request is kept in the subscription field, so cancelRequest can stop a pending
 * post but not a reply. On either outcome a submit closes the view's loading state, then shows a
 * toast on success or a dialog with the server's message on error.
 */
package com.zallaro.group.ui.home.presenter;

import com.orhanobut.logger.Logger;
import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.communication.CommTypeModel;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.ui.home.contract.HomeContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class PostPresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    public RetrofitClient httpClient;
    /**
     * Holds the latest submitPost subscription only. Each new post overwrites it, and it is also
     * passed to addSubscription.
     */
    private Subscription subscription;

    PostPresenter(RetrofitClient httpClient) {
        this.httpClient = httpClient;
    }

    public void submitReply(int commId, String content, ArrayList<UploadTokenModel> images) {
        Map<String, Object> params = new HashMap<>();
        params.put("commId", commId);
        params.put("content", content);
        // Each key is followed by a comma, and the last comma is then removed, so keys a, b and c
        // become "a,b,c". The size check keeps that removal from running on an empty builder,
        // where it would throw.
        if (images != null && images.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (UploadTokenModel token : images) {
                builder.append(token.getUploadKey()).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            Logger.d(builder.toString());
            params.put("images", builder.toString());
        }
        addSubscription(httpClient.getService(ApiService.class)
                .postReply(params)
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo info) {
                        // Loading is closed before the success callback. The 1 here and the 2 in
                        // submitPost let the view tell the two submits apart.
                        view.dismissLoading();
                        view.onSubmitSuccess(1);
                        ToastUtils.show("回复成功");
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        // Errors close loading and show the server's message in a dialog. Unlike
                        // loadCommTypes, this callback returns false.
                        view.dismissLoading();
                        view.showDialog(message, null, null);
                        return false;
                    }
                }));
    }

    public void submitPost(int typeId, String content, ArrayList<UploadTokenModel> images) {
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("content", content);
        // Joins the image keys the same way as submitReply, giving for example "a,b" for two
        // images.
        if (images != null && images.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (UploadTokenModel token : images) {
                builder.append(token.getUploadKey()).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            Logger.d(builder.toString());
            params.put("images", builder.toString());
        }
        // The subscription is kept in the field before it is added, so that cancelRequest can
        // reach this post request later.
        subscription = httpClient.getService(ApiService.class)
                .publishComm(params)
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo info) {
                        view.dismissLoading();
                        view.onSubmitSuccess(2);
                        ToastUtils.show("发布成功");
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.dismissLoading();
                        view.showDialog(message, null, null);
                        return false;
                    }
                });
        addSubscription(subscription);
    }

    public void cancelRequest() {
        if (subscription != null) {
            // Unsubscribing stops further delivery to the callbacks, so a post cancelled while
            // pending does not trigger dismissLoading or onSubmitSuccess.
            subscription.unsubscribe();
        }
    }

    public void loadCommTypes() {
        // Makes the same type request as CommunicationPresenter.loadCommTypes, but reports the
        // result through the HomeContract view.
        addSubscription(httpClient.getService(ApiService.class)
                .getCommTypes()
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<CommTypeModel>>() {
                    @Override
                    public void onSuccess(ArrayList<CommTypeModel> commTypeModels) {
                        // An empty or missing type list makes the view stop refreshing instead of
                        // showing types.
                        if (commTypeModels != null && commTypeModels.size() > 0) {
                            view.showCommTypes(commTypeModels);
                        } else {
                            view.stopRefreshing();
                        }
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.showError(errorCode, message);
                        return true;
                    }
                })
        );
    }
}
