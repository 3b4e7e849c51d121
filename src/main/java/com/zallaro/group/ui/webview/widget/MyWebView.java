/*
 * Extends the X5 WebView with preset settings, URL routing limited to listed hosts, image file
 * choosing and fullscreen video handling. Each constructor runs initWebView, which applies
 * settings, installs an anonymous WebViewClient and WebChromeClient, and sets a no-op
 * WebViewHelper that the clients forward page events to. onPageStarted records in inWhitelist
 * whether the page host is allowed, and shouldOverrideUrlLoading reads it to decide whether
 * registered UrlRoutes may take over a navigation. The file pickers store their callback in a
 * field and start an Activity, so the host Activity must pass its result to handleActivityResult.
 * Every Activity-dependent path casts getContext() to Activity.
 */
package com.zallaro.group.ui.webview.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zallaro.group.util.ClientUtils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MyWebView extends WebView {
    /**
     * Optional. onScrollChanged forwards to it only when it is non-null.
     */
    OnScrollChangedListener scrollListener;
    /**
     * Kept so exitFullscreen can call onHideCustomView on the same client that
     * setupWebChromeClient installed.
     */
    WebChromeClient chromeClient;
    public void setOnWebViewScrollChangeListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    public interface OnScrollChangedListener {
        void onScrolled (int left, int top, int oldLeft, int oldTop);
    }

    /**
     * Saved by onShowCustomView. onHideCustomView calls it to tell the engine the fullscreen view
     * was dismissed, so it is only meaningful while customView is non-null.
     */
    IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Layout-inflation constructors use the profile with richSettings false, which enables zoom
     * and a wide viewport.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(false);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(false);
    }

    /**
     * Programmatic constructor. Passing true selects the DOM-storage, file-access and
     * narrow-column profile instead of the zoom profile.
     */
    public MyWebView(Context context, boolean richSettings) {
        super(context);
        initWebView(richSettings);
    }

    @SuppressWarnings("SetJavaScriptEnabled")
    private void initWebView(boolean richSettings) {
        configureSettings(richSettings);
        setupWebViewClient();
        setupWebChromeClient();
        setWebViewHelper(new WebViewHelper());
    }

    private void configureSettings(boolean richSettings) {
        WebSettings settings = getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);//设置支持javascript
        settings.setDisplayZoomControls(false); //隐藏webview缩放按钮
        // With true, this sets the encoding, file access, app cache and layout algorithm. With
        // false, it enables pinch zoom with hidden buttons, a wide viewport and overview mode, so
        // pages fit the screen width.
        if (richSettings) {
            settings.setDomStorageEnabled(true); //开启本地DOM存储功能
            settings.setDefaultTextEncodingName("utf-8"); //设置编码为utf-8
            settings.setAllowFileAccess(true); //设置可以运行访问文件
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setAppCacheEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Any exception from this call is ignored, which leaves the layout algorithm
                // unchanged.
                try {
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                } catch (Exception e) {
                }
            } else {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        } else {
            settings.setSupportZoom(true);//支持页面缩放
            settings.setBuiltInZoomControls(true);//支持比例变化
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }

        // These apply in both profiles, so DOM storage and app cache end up enabled whatever
        // richSettings is.
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Appends the app's client identifier to the engine's default user agent instead of
        // replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + ClientUtils.buildUserAgent(getContext()));//设置客户端标识（UA标识）
        // Registers this view as its own long-click listener, so onLongClick below handles
        // presses.
        setOnLongClickListener(this);
    }

    /**
     * 增加scheme
     */
    public void loadUrlWithScheme(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadUrl((url.startsWith("http:") || url.startsWith("https:")) ? url : ("http://" + url));
        }
    }

    private WebViewHelper webViewHelper;

    /**
     * Passing null installs a fresh no-op helper, which keeps webViewHelper non-null for the
     * client callbacks.
     */
    public void setWebViewHelper(WebViewHelper webViewHelper) {
        this.webViewHelper = webViewHelper;
        if (this.webViewHelper == null) {
            this.webViewHelper = new WebViewHelper();
        }
    }

    /**
     * shouldOverrideUrlLoading checks these in insertion order, and the first matching prefix
     * wins.
     */
    private ArrayList<UrlRoute> urlRoutes = new ArrayList<>();

    /**
     * A null prefix or callback is dropped without notice. Duplicate prefixes are kept, but only
     * the earliest one added can ever match.
     */
    public void addUrlRoute(String prefix, UrlRoute.Callback callback) {
        if (prefix != null && callback != null) {
            urlRoutes.add(new UrlRoute(prefix, callback));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l,t, oldl,oldt);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only IMAGE_TYPE hits pass the image URL from getExtra to the helper. Both paths return
        // false, so the long click is never consumed and default handling continues.
        HitTestResult hitTestResult = getHitTestResult();

        if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE && getContext() != null) {
            webViewHelper.onLongClickImage(hitTestResult.getExtra());
            return false;
        }
        return false;
    }

    /**
     * Loading stops and JavaScript is disabled before the view is paused and destroyed, and its
     * children are detached last.
     */
    public void destroyWebView() {
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        onPause();

        destroy();
        removeAllViews();

        // Removes every child of the parent ViewGroup, not just this view. A missing parent, or
        // one that is not a ViewGroup, throws here and is ignored.
        try {
            ((ViewGroup) getParent()).removeAllViews();
        } catch (Exception e) {

        }
    }

    private void setupWebViewClient() {

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Recomputed on every page start, so route interception follows the host of the
                // page now loading. For example, a page on m.alpha.example enables routes, and any
                // unlisted host disables them.
                inWhitelist = isWhitelistedUrl(s);
                webViewHelper.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Routes run only while the current page is whitelisted. Otherwise the default
                // loading decision applies.
                if (inWhitelist) {
                    Iterator<UrlRoute> iterator = urlRoutes.iterator();

                    while (iterator.hasNext()) {
                        UrlRoute urlRoute = iterator.next();

                        if (url.startsWith(urlRoute.prefix)) {
                            String urlQueryString = url.substring(urlRoute.prefix.length());
                            HashMap<String, String> params = parseQuery(urlQueryString);

                            urlRoute.callback.handle(webView, url, params);
                            return true;
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, final String url) {
                super.onPageFinished(webView, url);
                webViewHelper.onPageFinished(webView, url);
            }

            @Override
            public void onFormResubmission(WebView webView, Message message, Message message1) {
                super.onFormResubmission(webView, message, message1);
            }

            @Override
            public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
                super.onReceivedClientCertRequest(webView, clientCertRequest);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // In this legacy overload s1 is the failing URL. It reports only below Android
                // 6.0, where the request-based overload below does not take over.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    webViewHelper.onReceivedError(s1);
                }
            }

            //6.0+包括
            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                // Only main-frame failures reach the helper. Failed images, scripts or frames
                // inside the page are not reported.
                if (webResourceRequest.isForMainFrame()) {
                    Uri url = webResourceRequest.getUrl();
                    webViewHelper.onReceivedError(url.toString());
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
                super.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s1);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedLoginRequest(WebView webView, String s, String s1, String s2) {
                super.onReceivedLoginRequest(webView, s, s1, s2);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if ("ApiHost".equals("ApiHost")) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                } else {
                    sslErrorHandler.proceed();
                }
            }

            @Override
            public void onScaleChanged(WebView webView, float v, float v1) {
                super.onScaleChanged(webView, v, v1);
            }

            @Override
            public void onTooManyRedirects(WebView webView, Message message, Message message1) {
                super.onTooManyRedirects(webView, message, message1);
            }

            @Override
            public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
                super.onUnhandledKeyEvent(webView, keyEvent);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            }
        });


    }

    /**
     * Splits on '&', then on the first '=' only, so "a=b=c" yields key a with value "b=c". Empty
     * pieces and pieces without '=' are skipped, and a later duplicate key overwrites an earlier
     * one. Both parts are URL-decoded, which also turns '+' into a space.
     */
    private HashMap<String, String> parseQuery(String queryString) {
        HashMap<String, String> params = new HashMap<>();

        for (String kv : queryString.split("&")) {
            if (TextUtils.isEmpty(kv)) continue;
            String[] kvArr = kv.split("=", 2);
            if (kvArr.length != 2) continue;
            try {
                params.put(URLDecoder.decode(kvArr[0]), URLDecoder.decode(kvArr[1]));
            } catch (IllegalArgumentException e) {
                continue;
            }
        }
        return params;
    }

    /**
     * Matches the exact host or any subdomain of it. "m.alpha.example" passes, but
     * "xalpha.example" fails because a dot is required before the listed host. An unparseable URL
     * gives an empty host and returns false.
     */
    public static boolean isWhitelistedUrl(String url) {
        String host = getHost(url);

        if (!TextUtils.isEmpty(host)) {
            for (String allowedHost : MyWebView.ALLOWED_HOSTS) {
                if (host.equals(allowedHost) || host.endsWith("." + allowedHost)) {
                    return true;
                }
            }
        }

        return false;
    }


    public static String getHost(String url) {
        try {
            // new URL throws for null, relative or malformed input. The catch turns every such
            // case into "".
            url = new URL(url).getHost();
        } catch (Exception e) {
            url = "";
        }
        return url;
    }


    @SuppressLint("NewApi")
    private void setupWebChromeClient() {

        setWebChromeClient(chromeClient = new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                // Grants geolocation only to whitelisted origins and passes retain false, so the
                // permission is not remembered across requests.
                geolocationPermissionsCallback.invoke(s, isWhitelistedUrl(s), false);
                super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {

                webViewHelper.onProgressChanged(webView, i);

                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                // Older single-file entry point. Its result comes back through
                // handleActivityResult under RC_WEBVIEW.
                openSingleFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true means valueCallback is kept and answered later from
                // handleActivityResult. fileChooserParams are ignored, so only images are offered.
                openImageChooser(valueCallback);
                return true;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                // Acts only without the X5 extension and only while a custom view is showing. With
                // the default helper's null container nothing happens here.
                if (getX5WebViewExtension() == null && customView != null) { // 如果x5内核为null，则使用系统默认的回调
                    ViewGroup fullContainer = webViewHelper.getFullscreenContainer();

                    if (fullContainer != null) {
                        customView.setVisibility(View.GONE);
                        // The engine is told the view is hidden before the WebView reappears and
                        // the container is emptied. customView is cleared last, so
                        // isCustomViewShowing stays true until cleanup ends.
                        customViewCallback.onCustomViewHidden(); // 隐藏之前的custom_view

                        MyWebView.this.setVisibility(View.VISIBLE);
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换回竖屏
                        fullContainer.removeView(customView);

                        fullContainer.setVisibility(View.GONE);
                        customView = null;
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // Fullscreen here needs the system kernel and a container from the helper.
                // Otherwise only the superclass handles the request.
                if (getX5WebViewExtension() == null) { // 如果x5内核为null，则使用系统默认的回调
                    ViewGroup fullContainer = webViewHelper.getFullscreenContainer();

                    if (fullContainer != null) {
                        MyWebView.this.setVisibility(View.INVISIBLE);

                        // 如果一个视图已经存在，那么立刻终止
                        if (customView != null) {
                            callback.onCustomViewHidden();
                            return;
                        }

                        // The view and callback are stored before the rotation and the addView, so
                        // onHideCustomView has what it needs to undo each step.
                        customView = view;
                        customViewCallback = callback;
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                        fullContainer.addView(view);
                        fullContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }

            @Override
            public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsBeforeUnload(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsTimeout() {
                return super.onJsTimeout();
            }
        });
    }

    // 文件选择的请求码
    private static final int RC_WEBVIEW = 1;
    /**
     * These codes pair each picker with its callback field in handleActivityResult. Other request
     * codes the host Activity uses must differ from 1 and 2.
     */
    private static final int RC_ALBUM = 2;

    /**
     * Pending single-file callback. openSingleFileChooser sets it, and it is cleared after one
     * answer.
     */
    private ValueCallback<Uri> filePathCallback;

    @SuppressLint("IntentReset")
    private void openSingleFileChooser(ValueCallback<Uri> filePathCallback) {
        // Stored before the Activity starts, because the result arrives later through
        // handleActivityResult. getContext() must be an Activity or the cast below throws.
        this.filePathCallback = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ((Activity) getContext()).startActivityForResult(
                Intent.createChooser(intent, "File Chooser"), RC_WEBVIEW);
    }

    /**
     * Pending multi-file callback from onShowFileChooser. It is answered and cleared in
     * handleActivityResult.
     */
    private ValueCallback<Uri[]> filePathsCallback;

    @SuppressLint({"NewApi", "IntentReset"})
    private void openImageChooser(ValueCallback<Uri[]> filePathsCallback) {
        this.filePathsCallback = filePathsCallback;
        // Wraps an image GET_CONTENT picker in a system chooser. Only one Uri is read back from
        // the result, via getData.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        ((Activity) getContext()).startActivityForResult(chooserIntent, RC_ALBUM);
    }

    /**
     * Must be called from the host Activity's onActivityResult. Unknown request codes, and results
     * with no pending callback, are ignored. A cancel or missing data answers null to the
     * single-file callback and an empty array to the multi-file one. Each callback is set to null
     * after it fires, so it fires only once.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_WEBVIEW) {
            if (null == filePathCallback) {
                return;
            }
            Uri result = null;

            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == RC_ALBUM) {
            if (null == filePathsCallback) {
                return;
            }

            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            if (result != null) {
                // One chosen item becomes a one-element array.
                Uri[] results = new Uri[]{result};
                filePathsCallback.onReceiveValue(results);
            } else {
                filePathsCallback.onReceiveValue(new Uri[0]);
            }

            filePathsCallback = null;
        }
    }

    // 全屏播放时显示的自定义视图
    private View customView;

    /**
     * True from the moment onShowCustomView stores a view until onHideCustomView clears it.
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Delegates to the installed chrome client's onHideCustomView, then forces portrait even if no
     * custom view was showing.
     */
    public void exitFullscreen() {
        chromeClient.onHideCustomView();
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换回竖屏
    }

    /**
     * Pages on these hosts, or on any of their subdomains, may trigger UrlRoutes and get
     * geolocation.
     */
    public static final String[] ALLOWED_HOSTS = {"alpha.example", "beta.example", "gamma.example", "delta.example"};

    /**
     * onPageStarted writes this and shouldOverrideUrlLoading reads it. It stays false until the
     * first page starts, so routes are off until then.
     */
    private boolean inWhitelist = false;
}
