/*
 * Runnable for a successful login. It dismisses the progress dialog if present, opens
 * HomeActivity, and finishes LoginActivity so that back does not return to it.
 */
package com.zallaro.group.ui;

import android.content.Intent;

class LoginSuccessRunnable implements Runnable {
    private final LoginActivity activity;

    LoginSuccessRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
