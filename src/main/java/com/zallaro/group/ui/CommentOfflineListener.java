/*
 * Tapping the review screen's failed-load view brings the content back and restarts the review
 * list's pull refresh.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class CommentOfflineListener implements OnOfflineListener {
    private final CommentListActivity activity;

    CommentOfflineListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContent();
        activity.refreshLayout.autoRefresh();
    }
}
