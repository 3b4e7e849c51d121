/*
 * Holds an unread count until run, then sets it as the badge of the HomeAdapter.CHAT item on the
 * dashboard adapter.
 */
package com.zallaro.group.ui;

import com.zallaro.group.adapter.HomeAdapter;

/**
 * The unread chat messages on the chat tile.
 */
class UnreadCountRunnable implements Runnable {
    private final HomeActivity activity;
    private final int count;

    UnreadCountRunnable(HomeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        activity.adapter.updateBadge(count, HomeAdapter.CHAT);
    }
}
