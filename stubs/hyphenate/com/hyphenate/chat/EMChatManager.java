// Stands in for the Hyphenate IM SDK's EMChatManager: the signed-in user's conversations, sending messages through
// the IM service (EMCloud), the messages it hands back, unread counts and downloading images.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** The conversations shown to the signed-in user. */
    private final Map<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** On sign-in: the user's conversations with messages, each with only its last message in memory. */
    void loadConversations(String user) {
        conversations.clear();
        if (user == null) return;
        for (EMConversation conversation : EMCloud.conversationsOf(user).values()) {
            conversation.unload();
            if (conversation.getAllMsgCount() > 0) conversations.put(conversation.getUserName(), conversation);
        }
    }

    /** Adds the message to its conversation at once and sends it on the SDK's thread; its status tells the outcome. */
    public void sendMessage(final EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        if (message.from == null) message.from = client.getCurrentUser();
        final EMConversation conversation = getConversation(message.to, EMConversation.EMConversationType.Chat, true);
        conversation.appendMessage(message);
        client.execute(() -> {
            int error = client.getCurrentUser() == null ? EMError.USER_NOT_LOGIN : EMCloud.send(message);
            message.status = error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
            if (message.statusCallback == null) return;
            if (error == 0) message.statusCallback.onSuccess();
            else message.statusCallback.onError(error, "send failed");
        });
    }

    /** A copy the service hands to its recipient: reaches the listeners when that is the signed-in user. */
    void onMessageReceived(final EMMessage message) {
        final String user = client.getCurrentUser();
        if (user == null || !user.equals(message.to)) return;
        client.execute(() -> {
            boolean added = conversations.put(message.from, EMCloud.conversation(user, message.from, null, true)) == null;
            if (added) {
                for (EMConversationListener listener : conversationListeners) listener.onCoversationUpdate();
            }
            for (EMMessageListener listener : messageListeners) listener.onMessageReceived(Collections.singletonList(message));
        });
    }

    public EMConversation getConversation(String username) {
        return getConversation(username, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(username);
        if (conversation != null) return conversation;
        String user = client.getCurrentUser();
        conversation = EMCloud.conversation(user == null ? "" : user, username, type, createIfNotExists);
        if (conversation != null) {
            conversations.put(username, conversation);
            for (EMConversationListener listener : conversationListeners) listener.onCoversationUpdate();
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** Removes the conversation from the list; its messages are kept on the device unless deleteMessages. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(username);
        if (conversation == null) return false;
        if (deleteMessages) conversation.clearAllMessages();
        for (EMConversationListener listener : conversationListeners) listener.onCoversationUpdate();
        return true;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** Downloads an image the service keeps; headers carry its "share-secret". */
    public void downloadFile(final String remoteUrl, final String localFilePath, final Map<String, String> headers, final EMCallBack callback) {
        client.execute(() -> {
            String secret = headers == null ? null : headers.get("share-secret");
            callback.onProgress(0, "downloading");
            int error = EMCloud.download(remoteUrl, secret, localFilePath);
            if (error == 0) {
                callback.onProgress(100, "downloaded");
                callback.onSuccess();
            } else {
                callback.onError(error, "download failed");
            }
        });
    }
}
