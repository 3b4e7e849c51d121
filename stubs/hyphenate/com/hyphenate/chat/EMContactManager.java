// Stands in for the Hyphenate IM SDK's EMContactManager: the signed-in user's contacts and block list on the IM
// service (EMCloud). A contact request is accepted at once, as the service does when invitations are accepted always.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final EMClient client;
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private String user() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        return user;
    }

    private void checkExists(String username) throws HyphenateException {
        if (!EMCloud.exists(username)) throw new HyphenateException(EMError.USER_NOT_FOUND, "user not found: " + username);
    }

    /**
     * The reason argument is dropped here, whereas the SDK sends it to the other user along with
     * the contact request.
     */
    public void addContact(final String username, String reason) throws HyphenateException {
        String user = user();
        checkExists(username);
        boolean added;
        synchronized (EMCloud.class) {
            added = EMCloud.contactsOf(user).add(username);
            EMCloud.contactsOf(username).add(user);
        }
        if (added) {
            client.execute(() -> {
                for (EMContactListener listener : listeners) listener.onContactAdded(username);
            });
        }
    }

    public void deleteContact(final String username) throws HyphenateException {
        String user = user();
        synchronized (EMCloud.class) {
            EMCloud.contactsOf(user).remove(username);
            EMCloud.contactsOf(username).remove(user);
        }
        client.execute(() -> {
            for (EMContactListener listener : listeners) listener.onContactDeleted(username);
        });
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        String user = user();
        synchronized (EMCloud.class) {
            return new ArrayList<>(EMCloud.contactsOf(user));
        }
    }

    /** The blocked user's messages are refused by the service. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String user = user();
        checkExists(username);
        synchronized (EMCloud.class) {
            EMCloud.blacklistOf(user).add(username);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String user = user();
        synchronized (EMCloud.class) {
            EMCloud.blacklistOf(user).remove(username);
        }
    }

    public List<String> getBlackListUsernames() {
        String user = client.getCurrentUser();
        return user == null ? new ArrayList<String>() : EMCloud.blacklist(user);
    }

    public void setContactListener(EMContactListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }
}
