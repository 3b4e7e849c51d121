/*
 * Load-more listener for the notice list. It raises pageNo before loading, so ListCallback sees a
 * value above 1 and appends the answer. RefreshHandler sets pageNo back to 1.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class LoadMoreHandler implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final AnnouncementListActivity activity;

    LoadMoreHandler(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        activity.pageNo++;
        activity.loadAnnouncements();
    }
}
