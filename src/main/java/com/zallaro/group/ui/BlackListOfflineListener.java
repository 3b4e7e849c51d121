/*
 * Tapping the blocked-users screen's failed-load view asks for the blocked list again through
 * BlackUserActivity.loadBlackList.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.widget.StateView;

class BlackListOfflineListener implements StateView.OfflineClickListener {
    private final BlackUserActivity activity;

    BlackListOfflineListener(BlackUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBlackList();
    }
}
