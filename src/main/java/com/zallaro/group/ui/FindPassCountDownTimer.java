/*
 * Drives the get-code button of FindPassActivity while the user waits before asking for another
 * SMS code.
 */
package com.zallaro.group.ui;

import android.os.CountDownTimer;
import android.text.Html;

import com.zallaro.group.R;

/**
 * Counts down until another SMS code may be asked for; the code button is off meanwhile.
 */
public class FindPassCountDownTimer extends CountDownTimer {
    private final FindPassActivity activity;

    /**
     * The button is disabled here at construction, not when the timer starts. Only onFinish turns
     * it back on.
     */
    FindPassCountDownTimer(FindPassActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        activity.getCodeButton.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left are put into the HTML-formatted retry string. The int cast truncates,
        // so 59,400 ms left shows 59.
        activity.getCodeButton.setText(Html.fromHtml(
                activity.getString(R.string.login_getcode_retry, (int) (millisUntilFinished / 1000))));
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText(R.string.login_get_smscode);
    }
}
