/*
 * Answers a pull-to-refresh on the follower list by loading with false, so the result replaces the
 * list instead of adding a page.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class StudentFavPtrHandler extends PtrDefaultHandler {
    private final StudentFavListActivity activity;

    StudentFavPtrHandler(StudentFavListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadData(false);
    }
}
