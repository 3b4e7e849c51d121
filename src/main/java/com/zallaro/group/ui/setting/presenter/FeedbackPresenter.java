/*
 * Sends the user's feedback text under the key "feedback" to the generic POST action. Success
 * tells the view. A failure only shows the server's message as a toast, so the view gets no
 * failure callback and its state does not change.
 */
package com.zallaro.group.ui.setting.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.setting.contract.FeedbackContract;
import com.zallaro.group.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交意见反馈
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> {

    public void feedbackMessage(String feedback) {
        Map<String, String> params = new HashMap<>();
        // The text is sent as given; this presenter checks neither emptiness nor length.
        params.put("feedback", feedback);
        addSubscription(ApiClient.getInstance().postAction("feedback", params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        view.feedbackSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
