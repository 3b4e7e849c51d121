/*
 * Watches the feedback box and keeps the submit button's tap state and look in step with whether
 * the box holds any text.
 */
package com.zallaro.group.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallaro.group.R;

/**
 * The submit button takes taps once there is text.
 */
class FeedbackTextWatcher implements TextWatcher {
    private final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so input of only spaces or line breaks counts as empty; for
        // example, "  " leaves the button off.
        boolean filled = s.toString().trim().length() > 0;
        // setClickable does not change how the button looks, so the background is swapped too: the
        // green drawable when tappable, the unclick drawable otherwise.
        activity.submitButton.setClickable(filled);
        activity.submitButton.setBackgroundResource(filled ? R.drawable.btn_green : R.drawable.btn_green_unclick);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
