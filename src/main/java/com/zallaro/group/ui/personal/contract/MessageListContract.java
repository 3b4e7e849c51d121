package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.MessageModel;

import java.util.ArrayList;

public interface MessageListContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View2> {
        void loadMessages();
        void removeMessage(int id);

    }

    interface View2 extends com.zallaro.base.mvp.BaseView {

        void showFailure(int errorCode, String message);

        void showMessages(ArrayList<MessageModel> messageList);

        /**
         * Positions index the list last passed to showMessages.
         */
        void removeMessage(int position);

        void markMessageRead(int position, String type);
    }
}
