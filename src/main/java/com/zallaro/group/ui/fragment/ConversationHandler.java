/*
 * Runs on the looper of the thread that created it. Only for message 2 does it refill
 * MessageFragment's conversations and refresh the list and empty state.
 */
package com.zallaro.group.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 reloads the conversation list.
 */
class ConversationHandler extends Handler {
    private final MessageFragment fragment;

    ConversationHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // If conversationList is not set yet, the message is dropped, not kept for later.
        if (msg.what == 2 && fragment.conversationList != null) {
            fragment.conversations.clear();
            fragment.conversations.addAll(fragment.loadConversations());
            fragment.conversationList.refresh();
            fragment.updateEmptyState();
        }
    }
}
