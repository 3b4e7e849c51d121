/*
 * Same as CommentDelayedLoadTask: running it restarts the review list's pull refresh.
 */
package com.zallaro.group.ui;

class CommentReplyRefreshTask extends CommentDelayedLoadTask {

    CommentReplyRefreshTask(CommentListActivity activity) {
        super(activity);
    }
}
