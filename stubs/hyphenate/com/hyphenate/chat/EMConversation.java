// Stands in for the Hyphenate IM SDK's EMConversation: the messages exchanged with one user, those kept on the
// device and those loaded into memory (the newest), and their unread count.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String username;
    private final EMConversationType type;
    /** Every message kept on the device, oldest first. */
    private final List<EMMessage> messages = new ArrayList<>();
    /** How many of the newest messages are loaded into memory. */
    private int loaded;

    EMConversation(String username, EMConversationType type) {
        this.username = username;
        this.type = type;
    }

    public String getUserName() {
        return username;
    }

    public EMConversationType getType() {
        return type;
    }

    synchronized void appendMessage(EMMessage message) {
        if (messages.contains(message)) return;
        messages.add(message);
        loaded++;
    }

    /** As after sign-in: only the last message is in memory. */
    synchronized void unload() {
        loaded = Math.min(1, messages.size());
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(messages.size() - loaded, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** Loads up to pageSize messages older than startMsgId (the oldest in memory when null) and returns them. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size() - loaded;
        if (startMsgId != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(startMsgId)) end = Math.min(end, i);
            }
        }
        int start = Math.max(0, end - pageSize);
        loaded = messages.size() - start;
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                if (markAsRead) message.setUnread(false);
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) count++;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) message.setUnread(false);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        loaded = 0;
    }
}
