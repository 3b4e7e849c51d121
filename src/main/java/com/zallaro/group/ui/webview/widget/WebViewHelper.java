/*
 * Default event sink for MyWebView: page start and finish, progress, errors and image long-presses
 * all do nothing here. Subclass it and pass it to setWebViewHelper to react to them.
 */
package com.zallaro.group.ui.webview.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

public class WebViewHelper {
    public WebViewHelper() {
    }

    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

    }

    public void onPageFinished(WebView webView, String url) {
    }

    public void onReceivedError(String url) {
    }

    public void onProgressChanged(WebView webView, int i) {

    }

    public void onLongClickImage(String url) {

    }

    /**
     * Returning null turns off MyWebView's fullscreen custom-view handling. Override it to supply
     * a container.
     */
    public ViewGroup getFullscreenContainer() {
        return null;
    }
}
