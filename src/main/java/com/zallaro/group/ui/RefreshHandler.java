/*
 * Pull-to-refresh handler for AnnouncementListActivity.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

/**
 * Pulling down loads the notices from the first page.
 */
class RefreshHandler extends PtrDefaultHandler {
    private final AnnouncementListActivity activity;

    RefreshHandler(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Setting pageNo to 1 before loading makes ListCallback clear the old notices and end the
        // refresh. LoadMoreHandler raises pageNo from here.
        activity.pageNo = 1;
        activity.loadAnnouncements();
    }
}
