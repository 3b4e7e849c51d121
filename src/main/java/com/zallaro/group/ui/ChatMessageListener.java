/*
 * Listens to chat SDK message events for ChatActivity and redraws its message list on the UI
 * thread. Received messages count only when the chat's partner (userId) sent them, and they scroll
 * the list to the newest. Read, delivered and changed events redraw the list in place. Redraws
 * wait until the activity's messages are loaded.
 */
package com.zallaro.group.ui;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * New messages of this chat show at the end of the list and count as read; others are left to the
 * notifier.
 */
class ChatMessageListener implements EMMessageListener {
    private final ChatActivity activity;

    ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // One matching sender is enough: the loop stops at the first match, so a batch gives a
        // single redraw.
        for (EMMessage message : messages) {
            if (activity.userId.equals(message.getFrom())) {
                refresh(true);
                return;
            }
        }
    }

    private void refresh(final boolean last) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before the first load there is no list to redraw. After it, each redraw also
                // marks the conversation read.
                if (!activity.messagesLoaded) return;
                if (activity.conversation != null) activity.conversation.markAllMessagesAsRead();
                if (last) {
                    activity.messageList.refreshSelectLast();
                } else {
                    activity.messageList.refresh();
                }
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        refresh(false);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        refresh(false);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refresh(false);
    }
}
