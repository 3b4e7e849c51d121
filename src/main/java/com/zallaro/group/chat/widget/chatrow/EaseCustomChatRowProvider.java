package com.zallaro.group.chat.widget.chatrow;

/**
 * Supplies rows of its own for messages of its own kinds; the message list has only text and image rows.
 */
public interface EaseCustomChatRowProvider {
}
