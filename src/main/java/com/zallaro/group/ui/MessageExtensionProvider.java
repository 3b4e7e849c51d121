package com.zallaro.group.ui;

import com.hyphenate.chat.EMMessage;
import com.zallaro.group.chat.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Adds attributes of its own to each outgoing message and supplies rows for its own message kinds.
 */
public interface MessageExtensionProvider {
    void onSetMessageAttributes(EMMessage message);

    EaseCustomChatRowProvider getChatRowProvider();
}
