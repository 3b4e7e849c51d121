/*
 * Handles a submit tap by passing the feedback box's text, trimmed of surrounding whitespace, to
 * submitFeedback. This listener does no empty check of its own.
 */
package com.zallaro.group.ui;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback(activity.feedbackEdit.getText().toString().trim());
    }
}
