/*
 * Sends a class notice with a title and content. release shows the view's loading state, packs the
 * three values into a map and passes it to the inherited publishNotice request, then tells the
 * view whether the release succeeded.
 */
package com.zallaro.group.ui.classmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.classmanage.contract.ReleaseWarmPromptContract.ReleaseWarmPromptView;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a notice to the students of one class.
 */
public class ReleaseWarmPromptPresenter extends EduPresenter<ReleaseWarmPromptView> {

    public ReleaseWarmPromptPresenter(RetrofitClient client) {
        super(client);
    }

    public void release(String classId, String title, String content) {
        view.showLoading();
        // classId, title and content are the parameter names the request carries; values, null
        // included, are put unchecked.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("title", title);
        params.put("content", content);
        request(api.publishNotice(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onReleaseSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                // The error code and message are dropped, so the view only learns that the release
                // failed.
                view.onReleaseFail();
            }
        });
    }
}
