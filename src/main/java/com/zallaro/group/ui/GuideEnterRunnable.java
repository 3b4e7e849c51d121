/*
 * Runnable that closes the onboarding guide and opens LoginActivity.
 */
package com.zallaro.group.ui;

import android.content.Intent;

/**
 * Leaves the guide for the login screen.
 */
class GuideEnterRunnable implements Runnable {
    private final GuideActivity activity;

    GuideEnterRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing if the guide is already finishing, so the login screen is not started from
        // a screen that is going away.
        if (activity.isFinishing()) return;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
