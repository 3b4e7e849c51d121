/*
 * Shows the join page from the server in a WebView, with the page's title in the header and a
 * progress bar while the page loads. initViews wires the back button, configures the WebView and
 * starts the load, and every later link stays inside the same WebView. onDestroy destroys the
 * WebView and clears the fields that the callbacks check.
 */
package com.zallaro.group.ui.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallaro.base.BaseApplication;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseActivity;
import com.zallaro.group.util.StatusBarUtil;

public class RegisterActivity extends BaseActivity {
    private TextView titleView;
    private WebView webView;
    ProgressBar progressBar;

    private void initViews() {
        TextView backTextView = (TextView) findViewById(R.id.back_text);
        progressBar = (ProgressBar) findViewById(R.id.myProgressbar);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.regitser_title);
        webView = (WebView) findViewById(R.id.regitster_web);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled and caching is off, so each visit fetches the page fresh.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //加载页面资源
        webView.loadUrl(BaseApplication.getInstance().getBaseUrl() + "join/index.html");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (titleView != null) {
                    // An empty or missing page title gives a blank header instead of null text.
                    titleView.setText(TextUtils.isEmpty(webView.getTitle()) ? "" : webView.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String s) {
                webview.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check covers callbacks that arrive after onDestroy has cleared the
                // field. At 100 the bar hides, and any lower value shows it again, so each new
                // navigation brings the bar back.
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        if(progressBar.getVisibility() == View.GONE){
                            progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        }
                        progressBar.setProgress(newProgress);//设置进度值
                    }
                    super.onProgressChanged(view, newProgress);
                }

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.top_color));
        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the fields are set to null, so late WebView callbacks hit the null checks
        // above instead of touching released views.
        webView.destroy();
        webView = null;
        progressBar.removeCallbacks(null);
        progressBar = null;
    }
}
