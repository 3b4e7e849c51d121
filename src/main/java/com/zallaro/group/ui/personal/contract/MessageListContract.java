/*
 * The presenter loads messages and marks one read by id. The view gets the list or a failure, and
 * it has separate callbacks for a successful and a failed mark-read request.
 */
package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.MessageModel;

import java.util.ArrayList;

public interface MessageListContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
        void loadMessages();
        void markMessageRead(int messageId);

    }

    interface View extends com.zallaro.base.mvp.BaseView {

        void showFailure(int errorCode, String message);

        void showMessages(ArrayList<MessageModel> messageList);

        /**
         * Called once the server has marked the message with this id as read.
         */
        void onMessageRead(int messageId);

        void onMarkReadFailed(int errorCode, String message);
    }
}
