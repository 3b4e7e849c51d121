/*
 * Clears the current chat's history in both the SDK conversation and ChatDataManager's store,
 * keyed by the partner's userId.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.chat.ChatDataManager;

/**
 * The top menu's "delete": clears this chat's messages.
 */
class ChatPopupDeleteClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    ChatPopupDeleteClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        if (activity.conversation != null) {
            activity.conversation.clearAllMessages();
        }
        ChatDataManager.getInstance().deleteMessage(activity.userId);
        // The popup is closed first either way. The list is redrawn only once messages have been
        // loaded.
        if (activity.messagesLoaded) {
            activity.messageList.refresh();
        }
    }
}
