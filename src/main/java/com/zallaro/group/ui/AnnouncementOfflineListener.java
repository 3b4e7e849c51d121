/*
 * Tapping the notices screen's failed-load view brings the content back and restarts its pull
 * refresh, so the list loads again.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class AnnouncementOfflineListener implements OnOfflineListener {
    private final AnnouncementListActivity activity;

    AnnouncementOfflineListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContent();
        activity.refreshLayout.autoRefresh();
    }
}
