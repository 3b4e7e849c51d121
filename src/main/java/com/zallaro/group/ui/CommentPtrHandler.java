package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

/**
 * Pulling down loads the scores and the first page of reviews.
 */
class CommentPtrHandler extends PtrDefaultHandler {
    private final CommentListActivity activity;

    CommentPtrHandler(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadScore();
        activity.loadComments(false);
    }
}
