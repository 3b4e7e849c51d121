/*
 * Pairs a URL prefix with a handler. MyWebView calls the handler, with the parsed query, when a
 * navigation on a whitelisted page starts with the prefix.
 */
package com.zallaro.group.ui.webview.widget;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class UrlRoute {

    String prefix;
    UrlRoute.Callback callback;

    public UrlRoute(String prefix, Callback callback) {
        this.prefix = prefix;
        this.callback = callback;
    }

    public interface Callback {
        /**
         * query holds the decoded key/value pairs that follow the prefix.
         */
        public void handle(WebView webView, String url, HashMap<String, String> query);
    }

}
