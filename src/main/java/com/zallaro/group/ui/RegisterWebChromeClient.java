package com.zallaro.group.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Loading progress of the join page in the bar, and its title in the top bar.
 */
class RegisterWebChromeClient extends WebChromeClient {
    private final RegisterActivity activity;

    RegisterWebChromeClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.progressBar == null) return;
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (activity.titleText != null) activity.titleText.setText(title);
    }
}
