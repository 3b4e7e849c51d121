/*
 * Passes each tap on the submit view to the activity's submitReply, which holds all the sending
 * logic.
 */
package com.zallaro.group.ui;

import android.view.View;

class ReplySubmitClickListener implements View.OnClickListener {
    private final CommentReplyActivity activity;

    ReplySubmitClickListener(CommentReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitReply();
    }
}
