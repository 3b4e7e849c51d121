/*
 * Each scroll of the review RecyclerView asks CommentListActivity to recheck whether the floating
 * filter should show.
 */
package com.zallaro.group.ui;

import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    private final CommentListActivity activity;

    CommentScrollListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.updateFilterVisibility();
    }
}
