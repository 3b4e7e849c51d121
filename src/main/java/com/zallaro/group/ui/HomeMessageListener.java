/*
 * Chat message listener for HomeActivity. Incoming messages refresh the unread count and start a
 * profile lookup for senders missing from the local contact map. Read receipts also refresh the
 * count, and the other events are ignored.
 */
package com.zallaro.group.ui;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.zallaro.group.db.ContactManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * New chat messages update the unread count; senders that are not contacts yet are looked up.
 */
class HomeMessageListener implements EMMessageListener {
    private final HomeActivity activity;

    HomeMessageListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // A LinkedHashSet drops repeated senders but keeps their arrival order; for example,
        // messages from a, b, a yield "a,b".
        final Set<String> unknown = new LinkedHashSet<>();
        for (EMMessage message : messages) {
            if (!ContactManager.getInstance().getContactMap().containsKey(message.getFrom())) {
                unknown.add(message.getFrom());
            }
        }
        if (!unknown.isEmpty()) {
            // The lookup is posted to the UI thread because these callbacks can arrive on the
            // SDK's own thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // All unknown ids are sent in one comma-joined request rather than one request
                    // per sender.
                    activity.loadUserInfo(android.text.TextUtils.join(",", unknown));
                }
            });
        }
        activity.refreshUnreadCount();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        activity.refreshUnreadCount();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
