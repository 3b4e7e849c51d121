package com.zallaro.group.ui;

import android.app.Activity;
import android.content.Intent;

import com.zallaro.group.MyApp;

/**
 * End of the splash: the dashboard when the old sign-in holds a token, else the login screen.
 */
class SplashFinishRunnable implements Runnable {
    private final Activity activity;

    SplashFinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        Class<?> next = MyApp.getInstance().isLogin() ? HomeActivity.class : LoginActivity.class;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
