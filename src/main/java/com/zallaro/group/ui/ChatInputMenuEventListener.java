/*
 * Hands the text typed in the chat input menu to ChatActivity, which sends it as a text message.
 */
package com.zallaro.group.ui;

import com.zallaro.group.chat.widget.EaseChatInputMenu;

class ChatInputMenuEventListener implements EaseChatInputMenu.ChatInputMenuListener {
    private final ChatActivity activity;

    ChatInputMenuEventListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendMessage(String content) {
        activity.sendTextMessage(content);
    }
}
