/*
 * Clears the fragment's logging-in flag when its dialog is cancelled, so the fragment no longer
 * counts a login as under way.
 */
package com.zallaro.group.ui.fragment;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    private final StudentManagementFragment fragment;

    LoginCancelListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.isLoggingIn = false;
    }
}
