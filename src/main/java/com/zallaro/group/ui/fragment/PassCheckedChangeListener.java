/*
 * Swaps the password field's transformation on every check change, between plain text and hidden
 * dots.
 */
package com.zallaro.group.ui.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * Shows the login password in clear while the box is checked.
 */
class PassCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PassLoginFragment fragment;

    PassCheckedChangeListener(PassLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character, e.g. at 8 for an 8-character password, so that
        // typing carries on at the end.
        fragment.passwordEdit.setSelection(fragment.passwordEdit.getText().length());
    }
}
