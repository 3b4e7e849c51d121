/*
 * A Runnable that starts the pull refresh of CommentListActivity's review list when it runs.
 */
package com.zallaro.group.ui;

class CommentDelayedLoadTask implements Runnable {
    private final CommentListActivity activity;

    CommentDelayedLoadTask(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
