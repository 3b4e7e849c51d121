/*
 * Asks the follower list for its next page when the refresh layout asks for more, passing true so
 * the answer is appended rather than replacing the list.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class StudentFavLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final StudentFavListActivity activity;

    StudentFavLoadMoreListener(StudentFavListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        activity.loadData(true);
    }
}
