/*
 * Runnable for a failed login: it only dismisses the progress dialog, if there is one, and leaves
 * LoginActivity open.
 */
package com.zallaro.group.ui;

class LoginFailRunnable implements Runnable {
    private final LoginActivity activity;

    LoginFailRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
    }
}
