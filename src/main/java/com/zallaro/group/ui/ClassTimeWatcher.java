/*
 * Turns OrderAddCourseDateActivity's confirm button on, with a green background, or off as the
 * class time field's text changes.
 */
package com.zallaro.group.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallaro.group.R;

/**
 * The confirm button takes taps once the class time has more than 3 characters.
 */
class ClassTimeWatcher implements TextWatcher {
    private final OrderAddCourseDateActivity activity;

    ClassTimeWatcher(OrderAddCourseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is counted after trimming. "9:00" (4 characters) enables the button, while "9:0"
        // or " 9:0 " (3) does not.
        boolean enough = s.toString().trim().length() > 3;
        // Clickability and background always change together.
        activity.confirmButton.setClickable(enough);
        activity.confirmButton.setBackgroundResource(enough ? R.drawable.btn_green : R.drawable.btn_green_unclick);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
