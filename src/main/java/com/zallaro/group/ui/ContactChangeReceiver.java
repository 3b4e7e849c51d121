package com.zallaro.group.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcasts that the contacts or groups changed: the unread count again.
 */
class ContactChangeReceiver extends BroadcastReceiver {
    private final HomeActivity activity;

    ContactChangeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshUnreadCount();
    }
}
