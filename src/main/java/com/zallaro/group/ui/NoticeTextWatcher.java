/*
 * Keeps the notice editor's send button enabled only while the box holds text.
 */
package com.zallaro.group.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button is on once there is text.
 */
class NoticeTextWatcher implements TextWatcher {
    private final EditNoticeActivity activity;

    NoticeTextWatcher(EditNoticeActivity activity) {
        this.activity = activity;
        // The button starts disabled at construction because afterTextChanged runs only after an
        // edit. Text already in the box leaves the button off until the user changes it.
        activity.sendButton.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so spaces alone keep the button disabled.
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
