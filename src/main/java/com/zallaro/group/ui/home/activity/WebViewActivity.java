package com.zallaro.group.ui.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseActivity;
import com.zallaro.group.util.StatusBarUtil;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.widget.topBar.TopTitleBar;

import java.util.Locale;

/**
 * @descripe webview容器 web代码载体
 *
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Address to load. The scheme check in onCreate runs on a trimmed, lower-cased copy, so the
     * stored value is neither trimmed nor lower-cased.
     */
    String url;

    WebView webView;
    /**
     * Public field; the page-finished callback writes the page title into it.
     */
    public TopTitleBar titleBar;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.top_color));
        webView = (WebView) findViewById(R.id.main_webview);
        titleBar = (TopTitleBar) findViewById(R.id.topBar);
        progressBar = (ProgressBar) findViewById(R.id.myProgressbar);

        titleBar.setBackOn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.showBackButton();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("web_url");
            WebSettings websettings = webView.getSettings();

            String lowerUrl = url.trim().toLowerCase(Locale.US);
            if (!lowerUrl.startsWith("http:") && !lowerUrl.startsWith("https:")) {
                url = "http://" + url;
            }

            //允许js自动打开窗口
            websettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //支持js
            websettings.setJavaScriptEnabled(true);
            //支持缩放
            websettings.setSupportZoom(true);
            //设置出现缩放工具
            websettings.setBuiltInZoomControls(true);
            // setDisplayZoomControls exists only from API 11. There the on-screen zoom buttons are
            // hidden, while the zoom that setBuiltInZoomControls turns on stays available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //隐藏webview缩放按钮
                websettings.setDisplayZoomControls(false);
            }
            //支持viewport
            websettings.setUseWideViewPort(true);
            //缩小内容以适应webview的宽度
            websettings.setLoadWithOverviewMode(true);
            //启用DOM storage
            websettings.setDomStorageEnabled(true);
            //打开地理定位
            websettings.setGeolocationEnabled(true);

            //启用app缓存
            websettings.setAppCacheEnabled(true);
            //启用database storage API，进行HTML5本地存储
            websettings.setDatabaseEnabled(true);

            //只从网络获取数据
            websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            //file协议页面不可访问其他来源
            if (Build.VERSION.SDK_INT >= 16) {
                websettings.setAllowUniversalAccessFromFileURLs(false);
            }
            //添加UA标识
            websettings.setUserAgentString(websettings.getUserAgentString() + UpdateUtil.getUserAgentTag(this));

            //在webview内处理页面加载
            webView.setWebViewClient(new WebViewClient() {
                // Empty override, so the superclass method is not called for history updates.
                @Override
                public void doUpdateVisitedHistory(WebView webview, String s, boolean flag) {
                }

                @Override
                public void onLoadResource(WebView webview, String s) {
                    super.onLoadResource(webview, s);
                }

                // Reads the title from the webView field rather than from the parameter. They are
                // the same view, since this client is set only on webView.
                @Override
                public void onPageFinished(WebView webview, String s) {
                    //加载完成后显示页面标题
                    titleBar.setTopTitle(webView.getTitle());
                    super.onPageFinished(webview, s);
                }

                @Override
                public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
                    super.onPageStarted(webview, s, bitmap);
                }

                // Loading the bundled asset replaces the failed page in the same WebView. When
                // that page finishes, onPageFinished puts its title in the bar.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    //加载出错时跳转本地404页面
                    view.loadUrl("file:///android_asset/404.html");
                }
            });

            /**
             * WebChromeClient用于处理 弹出框等不是html的内容
             */
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // The answer to the page comes from the dialog buttons. The dialog cannot be
                    // cancelled, so the user must press one of the two buttons, and either one
                    // invokes the callback.
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                    // Copied into final locals so the anonymous click listeners can capture them.
                    final String geoOrigin = origin;
                    final GeolocationPermissions.Callback geoCallback = callback;
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage("是否允许 " + geoOrigin + " 获取您的位置?")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Grants the location to this origin. The false retain flag
                                    // means the choice is not remembered, so a later request
                                    // prompts again.
                                    geoCallback.invoke(geoOrigin, true, false);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    geoCallback.invoke(geoOrigin, false, false);
                                }
                            })
                            .show();
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    //web页面加载进度
                    if (newProgress == 100) { //加载完成
                        // At 100 the bar is hidden. Any lower value shows the bar again if it was
                        // hidden and sets its level, so the bar comes back when a new page starts
                        // loading.
                        progressBar.setVisibility(View.GONE);
                    } else { //加载中
                        if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress); //设置应用程序界面progressbar[自定义]的值
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            // Called last, after both clients are attached, so the callbacks for the first page
            // reach them.
            webView.loadUrl(url);
        }
    }


}
