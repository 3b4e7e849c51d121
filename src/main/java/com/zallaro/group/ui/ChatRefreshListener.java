/*
 * Pages older chat messages from the SDK's local store into ChatActivity's list when the user
 * pulls down.
 */
package com.zallaro.group.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Pulling the list down loads a page of older messages from the store.
 */
class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.conversation != null && activity.messagesLoaded) {
            List<EMMessage> messages = activity.conversation.getAllMessages();
            // The oldest message shown is the anchor for the next page. An empty conversation
            // passes null.
            String firstId = messages.isEmpty() ? null : messages.get(0).getMsgId();
            List<EMMessage> older = activity.conversation.loadMoreMsgFromDB(firstId, activity.pageSize);
            if (older != null && !older.isEmpty()) {
                // Seeks to the last of the newly loaded messages: 20 loaded gives index 19, just
                // above the row that was first before.
                activity.messageList.refreshSeekTo(older.size() - 1);
            }
        }
        // The spinner stops in every case, even when nothing was loaded.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
