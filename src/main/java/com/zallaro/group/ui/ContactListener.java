/*
 * Turns chat SDK contact events into HomeActivity redraws. An added contact or an accepted request
 * redraws the view, while a deleted contact only recounts unread messages.
 */
package com.zallaro.group.ui;

import com.hyphenate.EMContactListener;

/**
 * Changes to the chat contacts redraw the dashboard (the chat tile's badge).
 */
class ContactListener implements EMContactListener {
    private final HomeActivity activity;

    ContactListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactAdded(String username) {
        activity.refreshView();
    }

    @Override
    public void onContactDeleted(String username) {
        activity.refreshUnreadCount();
    }

    /**
     * Invitations and declined requests change nothing on screen.
     */
    @Override
    public void onContactInvited(String username, String reason) {
    }

    @Override
    public void onFriendRequestAccepted(String username) {
        activity.refreshView();
    }

    @Override
    public void onFriendRequestDeclined(String username) {
    }
}
