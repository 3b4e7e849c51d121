/*
 * Sends a reply to one comment and tells the reply view whether it was accepted. The caller builds
 * the parameter map, and the response body is never read.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.CommentReplyContract;

import java.util.Map;

/**
 * Replies to one comment (commentId, reply).
 */
public class CommentReplyPresenter extends EduPresenter<CommentReplyContract.CommentReplyView> {

    public CommentReplyPresenter(RetrofitClient client) {
        super(client);
    }

    public void replyComment(Map<String, String> params) {
        request(api.replyComment(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Success is reported without the returned data, which is typed Object because
                // nothing in it is used.
                view.onReplySuccess();
            }

            @Override
            public void onFail(int code, String message) {
                view.onReplyFail();
            }
        });
    }
}
