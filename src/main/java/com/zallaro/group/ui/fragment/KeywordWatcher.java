/*
 * Keeps the search screen's clear button in step with the keyword field by checking the text's
 * length after every edit.
 */
package com.zallaro.group.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button shows while there is a keyword.
 */
class KeywordWatcher implements TextWatcher {
    private final StudentSearchFragment fragment;

    KeywordWatcher(StudentSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field, e.g. after the last character is deleted, hides the button with GONE so
        // that it takes no space.
        fragment.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the finished text matters, so the other two callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
