package com.zallaro.group.ui.webview.widget;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class UrlRoute {

    String prefix;
    UrlRoute.Callback2 callback;

    public UrlRoute(String prefix, Callback2 callback) {
        this.prefix = prefix;
        this.callback = callback;
    }

    public interface Callback2 {
        public void handle(WebView webView, String url, HashMap<String, String> query);
    }

}
