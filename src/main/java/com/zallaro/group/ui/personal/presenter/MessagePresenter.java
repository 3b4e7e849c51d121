/*
 * Loads the notification list and marks single messages as read for the message list view. Each is
 * an Rx request through the shared scheduler and response transformers, passed to addSubscription.
 * Results and failures go straight to the matching view callbacks, and the presenter keeps no
 * state besides the API client.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.MessageModel;
import com.zallaro.group.ui.personal.contract.MessageListContract;

import java.util.ArrayList;

public class MessagePresenter extends BasePresenter<MessageListContract.View> implements MessageListContract.Presenter {

    RetrofitClient apiClient;

    //消息通知
    MessagePresenter(RetrofitClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadMessages() {
        addSubscription(apiClient.getService(ApiService.class).getMessageList()
                .compose(ApiTransformers.applySchedulers())
                .compose(ResponseTransformers.<ArrayList<MessageModel>>handleResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<MessageModel>>() {
                    @Override
                    public boolean onServerError(int code, String msg) {
                        // The server code and message go to the view, and true is returned to
                        // ApiSubscriber.
                        view.showFailure(code, msg);
                        return true;
                    }

                    @Override
                    public void onSuccess(ArrayList<MessageModel> data) {
                        view.showMessages(data);
                    }
                }));
    }

    @Override
    public void markMessageRead(final int messageId) {
        // messageId is final so the success callback can report which message was marked.
        addSubscription(apiClient.getService(ApiService.class).markMessageRead(messageId)
                .compose(ApiTransformers.applySchedulers())
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.onMarkReadFailed(code, msg);
                        // Unlike loadMessages, this handler returns false after it notifies the
                        // view.
                        return false;
                    }

                    @Override
                    public void onSuccess(RequestInfo data) {
                        view.onMessageRead(messageId);
                    }
                }));
    }
}
