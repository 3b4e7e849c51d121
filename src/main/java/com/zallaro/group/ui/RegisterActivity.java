/*
 * Hosts a sign-up web page in a WebView, under a title bar with a back control and a progress bar.
 * onCreate inflates the layout, and initWebView then finds the views, enables JavaScript and
 * wide-viewport layout, turns off caching, starts the page load and attaches client objects that
 * each receive this activity. onDestroy tears the WebView down and drops the view references.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.SwipeBackActivity;

public class RegisterActivity extends SwipeBackActivity {
    WebView webView;
    ProgressBar progressBar;
    TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_old);
        initWebView();
    }


    private void initWebView() {
        TextView toolHeadText = (TextView) findViewById(R.id.title_back);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The back control gets a listener object that holds this activity, rather than the
        // activity handling the click itself.
        toolHeadText.setOnClickListener(new RegisterBackClickListener(this));
        titleText = (TextView) findViewById(R.id.title_text);
        webView = (WebView) findViewById(R.id.activity_register_webview);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of reusing a
        // stored copy.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("https://h5.school.example/join/index.html");
        webView.setWebViewClient(new RegisterWebViewClient(this));
        webView.setWebChromeClient(new RegisterWebChromeClient(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is then nulled, so no code
        // in this class may touch webView after this point.
        webView.destroy();
        webView = null;
        progressBar.removeCallbacks(null);
        progressBar = null;
    }

}
