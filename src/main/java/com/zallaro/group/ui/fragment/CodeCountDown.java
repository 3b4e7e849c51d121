/*
 * Disables the SMS code button as soon as the timer is built, relabels it on each tick with the
 * whole seconds left, and on finish re-enables it with the get-code label. The caller still has to
 * call start.
 */
package com.zallaro.group.ui.fragment;

import android.os.CountDownTimer;
import android.text.Html;

import com.zallaro.group.R;

/**
 * Counts down until another SMS code may be asked for; the code button is off meanwhile.
 */
public class CodeCountDown extends CountDownTimer {
    private final SmsLoginFragment fragment;

    CodeCountDown(SmsLoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        fragment.smsCodeButton.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.isAdded()) {
            fragment.smsCodeButton.setText(Html.fromHtml(
                    fragment.getString(R.string.login_getcode_retry, (int) (millisUntilFinished / 1000))));
        }
    }

    @Override
    public void onFinish() {
        fragment.smsCodeButton.setEnabled(true);
        fragment.smsCodeButton.setText(R.string.login_get_smscode);
    }
}
