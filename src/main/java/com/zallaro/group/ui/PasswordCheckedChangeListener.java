/*
 * Switches an EditText between masked and plain text as a checkbox changes.
 */
package com.zallaro.group.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the password in clear while the box is checked.
 */
class PasswordCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText editText;

    /**
     * Binds to FindPassActivity's password box. The other constructor accepts any EditText and is
     * the one the reset-screen subclasses use.
     */
    PasswordCheckedChangeListener(FindPassActivity activity) {
        this.editText = activity.passwordEdit;
    }

    PasswordCheckedChangeListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation method moves the cursor to the start, so it is put back at
        // the end of the text.
        editText.setSelection(editText.getText().length());
    }
}
