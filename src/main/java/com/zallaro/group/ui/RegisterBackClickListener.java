package com.zallaro.group.ui;

import android.view.View;

/**
 * Back in the join page's own history, else closes the screen.
 */
class RegisterBackClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
