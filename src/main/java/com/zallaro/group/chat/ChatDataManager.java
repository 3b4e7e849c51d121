package com.zallaro.group.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * The chat messages kept on the device.
 */
public class ChatDataManager {
    private static final ChatDataManager instance = new ChatDataManager();

    public static ChatDataManager getInstance() {
        return instance;
    }

    /**
     * Deletes the messages kept on the device of the conversation with the given IM id.
     */
    public void deleteMessage(String imId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(imId);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
    }
}
