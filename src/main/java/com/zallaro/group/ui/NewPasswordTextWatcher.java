package com.zallaro.group.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zallaro.group.R;

/**
 * Strength of the new password by how many kinds of characters it mixes: one weak, two medium,
 * three or more strong.
 */
class NewPasswordTextWatcher implements TextWatcher {
    private final ResetPasswordActivity activity;

    NewPasswordTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int types = activity.countCharTypes(s.toString());
        activity.visibilityIcon.setVisibility(types == 0 ? View.INVISIBLE : View.VISIBLE);
        activity.visibilityIcon.setImageResource(types <= 1 ? R.drawable.psw_weak : types == 2 ? R.drawable.psw_mid : R.drawable.psw_strong);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
