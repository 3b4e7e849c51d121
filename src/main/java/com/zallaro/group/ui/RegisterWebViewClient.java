/*
 * WebViewClient for RegisterActivity's join page.
 */
package com.zallaro.group.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the join page's links in the screen's web view.
 */
class RegisterWebViewClient extends WebViewClient {
    private final RegisterActivity activity;

    RegisterWebViewClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The url is loaded in this same view and true is returned, so followed links stay inside
        // it instead of going to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The title is also set by RegisterWebChromeClient. The null check skips this step when
        // there is no title view.
        if (activity.titleText != null) activity.titleText.setText(view.getTitle());
    }
}
