// Stands in for the IM service the Hyphenate SDK talks to (no part of the SDK's API): the accounts, each account's
// conversations, contacts and block list, and the uploaded images, in memory for the life of the process. The app's
// backend registers its accounts here (register); send also lets a test have another account send a message, which
// reaches the signed-in user through the SDK's listeners.
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class EMCloud {
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private static final Map<String, Set<String>> contacts = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, String> secrets = new HashMap<>();

    /** Creates the account, or sets its password if it exists. */
    public static synchronized void register(String username, String password) {
        accounts.put(username, password);
    }

    static synchronized boolean exists(String username) {
        return username != null && accounts.containsKey(username);
    }

    static synchronized int checkLogin(String username, String password) {
        if (!exists(username)) return EMError.USER_NOT_FOUND;
        return accounts.get(username).equals(password) ? 0 : EMError.USER_AUTHENTICATION_FAILED;
    }

    static synchronized Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) conversations.put(owner, map = new HashMap<>());
        return map;
    }

    static synchronized EMConversation conversation(String owner, String peer, EMConversation.EMConversationType type, boolean create) {
        EMConversation conversation = conversationsOf(owner).get(peer);
        if (conversation == null && create) {
            conversation = new EMConversation(peer, type == null ? EMConversation.EMConversationType.Chat : type);
            conversationsOf(owner).put(peer, conversation);
        }
        return conversation;
    }

    static synchronized Set<String> contactsOf(String owner) {
        Set<String> set = contacts.get(owner);
        if (set == null) contacts.put(owner, set = new LinkedHashSet<>());
        return set;
    }

    static synchronized Set<String> blacklistOf(String owner) {
        Set<String> set = blacklists.get(owner);
        if (set == null) blacklists.put(owner, set = new LinkedHashSet<>());
        return set;
    }

    /** The users the account has blocked, as the service's REST side lists them to the app's backend. */
    public static synchronized List<String> blacklist(String owner) {
        return new ArrayList<>(blacklistOf(owner));
    }

    /** Sends the message as the given account (a test standing in for another device). 0 or an EMError code. */
    public static int send(String from, EMMessage message) {
        message.from = from;
        int error = send(message);
        message.status = error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        return error;
    }

    /**
     * Keeps the sender's copy in its conversation with the recipient and gives the recipient its own copy, uploading
     * an image first. When the recipient is the signed-in user, the copy reaches the SDK's listeners.
     */
    static int send(EMMessage message) {
        EMMessage received;
        synchronized (EMCloud.class) {
            if (!exists(message.from)) return EMError.USER_NOT_LOGIN;
            if (!exists(message.to)) return EMError.USER_NOT_FOUND;
            if (blacklistOf(message.to).contains(message.from)) return EMError.USER_PERMISSION_DENIED;
            if (message.body instanceof EMImageMessageBody && !upload((EMImageMessageBody) message.body)) {
                return EMError.FILE_NOT_FOUND;
            }
            conversation(message.from, message.to, EMConversation.EMConversationType.Chat, true).appendMessage(message);
            received = message.copyForReceiver();
            conversation(message.to, message.from, EMConversation.EMConversationType.Chat, true).appendMessage(received);
        }
        EMClient.getInstance().chatManager().onMessageReceived(received);
        return 0;
    }

    private static boolean upload(EMImageMessageBody body) {
        if (body.remoteUrl != null) return true;
        try {
            byte[] data = Files.readAllBytes(new File(body.localUrl).toPath());
            body.remoteUrl = "em://chatfiles/" + UUID.randomUUID() + "/" + body.fileName;
            body.secret = UUID.randomUUID().toString();
            files.put(body.remoteUrl, data);
            secrets.put(body.remoteUrl, body.secret);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes an uploaded image to the path; 0 or an EMError code (the secret must match the one sent with it). */
    static int download(String remoteUrl, String secret, String localPath) {
        byte[] data;
        synchronized (EMCloud.class) {
            data = files.get(remoteUrl);
            if (data == null || !secrets.get(remoteUrl).equals(secret)) return EMError.FILE_DOWNLOAD_FAILED;
        }
        File file = new File(localPath);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return 0;
        } catch (IOException e) {
            return EMError.FILE_DOWNLOAD_FAILED;
        }
    }

    /** Forgets every message, contact, block and file (between tests); the accounts stay, as the backend registered them. */
    public static synchronized void reset() {
        conversations.clear();
        contacts.clear();
        blacklists.clear();
        files.clear();
        secrets.clear();
    }
}
