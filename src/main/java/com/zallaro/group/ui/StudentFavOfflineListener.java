/*
 * Retries from the offline screen: the content is shown first, then the refresh layout starts a
 * refresh with the list visible.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class StudentFavOfflineListener implements OnOfflineListener {
    private final StudentFavListActivity activity;

    StudentFavOfflineListener(StudentFavListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContent();
        activity.refreshLayout.autoRefresh();
    }
}
