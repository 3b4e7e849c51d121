/*
 * Updates the submit view after every edit to match the typed reply's length; the before and
 * on-change hooks are left empty.
 */
package com.zallaro.group.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The submit button takes taps from 3 characters on (and is marked "selected" below that).
 */
class ReplyTextWatcher implements TextWatcher {
    private final CommentReplyActivity activity;

    ReplyTextWatcher(CommentReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts raw characters, not trimmed text: "ab" gives 2 and blocks the button, while "a"
        // followed by two spaces gives 3 and allows it.
        boolean enough = s.length() >= 3;
        activity.submitView.setClickable(enough);
        activity.submitView.setSelected(!enough);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
