/*
 * Loading more at the bottom of CommentListActivity's review list calls loadComments(true), which
 * asks for the next page rather than the first.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class CommentLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final CommentListActivity activity;

    CommentLoadMoreListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        activity.loadComments(true);
    }
}
