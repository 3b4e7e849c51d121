package com.zallaro.group.ui;

import com.hyphenate.chat.EMMessage;
import com.zallaro.group.chat.widget.EaseChatMessageList;

/**
 * A failed message's resend mark sends it again; bubbles keep the list's own handling.
 */
class ChatItemClickListener implements EaseChatMessageList.MessageListItemClickListener {
    private final ChatActivity activity;

    ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResendClick(EMMessage message) {
        activity.resendMessage(message);
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }
}
