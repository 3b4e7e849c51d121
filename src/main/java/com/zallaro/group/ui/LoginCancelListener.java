/*
 * Clears HomeActivity's loggingIn flag when the dialog this listener is attached to is cancelled,
 * for example by the back key.
 */
package com.zallaro.group.ui;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    private final HomeActivity activity;

    LoginCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loggingIn = false;
    }
}
