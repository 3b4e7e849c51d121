package com.zallaro.group.ui.webview.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.smtt.sdk.WebView;
import com.zallaro.base.been.PrePayInfo;
import com.zallaro.base.pay.PayHelper;
import com.zallaro.base.pay.alipay.AlipayChannel;
import com.zallaro.base.pay.api.PayCallback;
import com.zallaro.base.pay.wechat.WeChatPay;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.base.utils.GsonUtils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.main.LoginAuth;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.model.StringValue;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.webview.activity.WebViewActivity;
import com.zallaro.group.ui.webview.contract.WebViewContract;
import com.zallaro.group.ui.webview.presenter.WebViewPresenter;
import com.zallaro.group.ui.webview.widget.MyWebView;
import com.zallaro.group.ui.webview.widget.UrlRoute;
import com.zallaro.group.ui.webview.widget.WebViewHelper;
import com.zallaro.group.util.ClientUtils;
import com.zallaro.group.util.UserSession;
import com.zallaro.group.share.model.ShareModel;
import com.zallaro.group.imageupload.ImageUploader;
import com.zallaro.group.widget.BaseSwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class WebViewFragment
        extends BasePresenterFragment<WebViewPresenter>
        implements WebViewContract.WebViewViewContract {
    /**
     * Only one upload runs at a time: uploadImage cancels the previous uploader before it starts a
     * new one, and onDestroy cancels and clears it.
     */
    private ImageUploader uploader;
    /**
     * Assigned only by initSwipeRefresh, so it stays null in toolbar mode.
     */
    BaseSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onActivityCreated and set to null in onDestroy. Every call*Callback method checks
     * it for null, so a result that arrives after destruction is dropped.
     */
    MyWebView webView;
    @BindView(R.id.full_v)
    FrameLayout fullCustomView;
    /**
     * Set only by initToolbar, so it is used only when showToolbar is true, as is progressBar.
     */
    Toolbar toolbar;
    ProgressBar progressBar;
    @BindView(R.id.webview_fl)
    FrameLayout webviewFl;
    /**
     * Both dialogs are built on first use and shown again afterwards, and onDestroy dismisses them
     * if they are still showing.
     */
    Dialog pickDialog;
    Dialog saveDialog;
    /**
     * Filled either from the share2 route's JSON through parseShareData or from the page's meta
     * tags through InJavaScriptLocalObj. share() reads whichever values were written last.
     */
    private ShareModel shareInfo = new ShareModel("", "", "", "", "");
    /**
     * Starts as the EXTRA_URL argument and is replaced by the URL of each finished page, so
     * onActivityCreated reloads the last finished page rather than the first one.
     */
    private String currentUrl = "";
    /**
     * These two flags are set when the login screen is opened for the page. onResume consumes each
     * flag once and then sends the deferred reply.
     */
    private boolean pendingLoginCallback = false;
    private boolean pendingLoginCodeCallback = false;
    /**
     * Each of these fields holds the JavaScript function name for one kind of result. A new
     * request overwrites the name, so only the latest request of a kind is answered, and an empty
     * or null name means no reply is sent.
     */
    private String loginCallback = "";
    private String loginCodeCallback = "";
    private String shareCallback = "";
    private String uploadCallback = "";
    private String geolocationCallback = "";
    private String downloadCallback = "";
    private String payCallback = "";
    /**
     * False between onPageStarted and onPageFinished. The refresh menu item uses it to choose
     * between reloading the page and stopping the current load.
     */
    private boolean pageLoaded = true;
    /**
     * Comes from the page's share-switch meta tag. It is reset to false when each page starts and
     * is applied to the share menu item when the page finishes.
     */
    private boolean shareEnabled = false;
    private boolean showToolbar = false;
    private boolean supportInnerBack = true;
    MenuItem shareMenuItem;
    MenuItem refreshMenuItem;
    /**
     * Read from the upload-img route's "type" parameter and passed to ImageUploader. When that
     * parameter does not parse, the value from the previous request stays, starting at 0.
     */
    int uploadType = 0;
    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult for request code
     * 1001.
     */
    String cameraImagePath;
    /**
     * The reused save dialog's listener reads this field rather than a captured argument, so it
     * saves the image that was long-pressed most recently.
     */
    String saveImageUrl;
    private RxPermissions rxPermissions;

    /**
     * The three argument keys are read back in onCreateView and onActivityCreated.
     */
    public static WebViewFragment newInstance(String url, boolean toolbar, boolean innerBack) {
        Bundle args = new Bundle();
        args.putString("EXTRA_URL", url);
        args.putBoolean("EXTRA_SHOW_TOOLBAR", toolbar);
        args.putBoolean("EXTRA_SUPPORT_INNER_BACK", innerBack);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // These are read before super.onCreateView because getLayoutId picks the layout from
        // showToolbar. Inner back navigation defaults to true when the argument is absent.
        showToolbar = getArguments().getBoolean("EXTRA_SHOW_TOOLBAR");
        supportInnerBack = getArguments().getBoolean("EXTRA_SUPPORT_INNER_BACK", true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return showToolbar ? R.layout.fragment_webview_toolbar : R.layout.fragment_webview;
    }

    @Override
    protected void onViewBound() {
        // The guard avoids registering twice if onViewBound runs again. EventBus throws when the
        // same subscriber registers a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A web view is built only when none exists or it is not attached to the current
        // container. Otherwise the existing web view is kept and only reloads currentUrl below.
        if (webView == null || webView.getParent() != webviewFl) {
            webView = new MyWebView(activity, false);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            webView.setScrollbarFadingEnabled(false);
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            // Index 0 places the web view beneath any other children of the container.
            webviewFl.addView(webView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            currentUrl = getArguments().getString("EXTRA_URL");
            // The name "Android" must match the window.Android object that the scripts in
            // injectShareMeta call.
            webView.addJavascriptInterface(new InJavaScriptLocalObj(), "Android");
            // Exactly one of the two modes is set up, so the widgets of the other mode stay null.
            if (showToolbar) {
                initToolbar();
            } else {
                initSwipeRefresh();
            }
            initWebViewHelper();
            registerJsHandlers();
        }
        // An empty or missing URL shows a toast instead of loading.
        if (TextUtils.isEmpty(currentUrl)) {
            ToastUtils.show("网页出现异常");
        } else {
            webView.loadUrlWithScheme(currentUrl);
        }
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void showImageResult(int downloadType, File file, boolean isNative) {
        // When isNative is true, the result goes to the page through callDownloadCallback with
        // downloadType as the value. Otherwise the user sees a toast. In both branches, type 1
        // with a file triggers a media-scanner broadcast so the saved image shows up in galleries.
        if (isNative) {
            callDownloadCallback(downloadType);
            if (downloadType == 1 && file != null) {
                Uri fileUri = Uri.fromFile(file);
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            }
        } else {
            if (downloadType == 1 && file != null) {
                Uri fileUri = Uri.fromFile(file);
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                ToastUtils.show(getString(R.string.save_success));
            } else {
                ToastUtils.show(getString(R.string.save_fail));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login reply is sent whether or not the user actually logged in, using whatever the
        // session holds.
        if (pendingLoginCallback) {
            pendingLoginCallback = false;
            callLoginCallback();
        }
        if (pendingLoginCodeCallback) {
            pendingLoginCodeCallback = false;
            // After the user returns from login, the code is requested as type 1. With type 1, an
            // auth error in showRequestError only replies with an empty code and does not reopen
            // the login screen, so login cannot loop.
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.loadLoginAuth(1);
            } else {
                callLoginCodeCallback("");
            }
        }
    }

    @Override
    public void showLoginAuth(LoginAuth auth) {
        // A null auth is reported to the page as an empty code.
        callLoginCodeCallback(auth == null ? "" : auth.getCode());
    }

    @Override
    public void showRequestError(int requestType, int codeOrdinal) {
        // Error ordinal 10 logs the user out. Only request type 2, from the login-code2 route,
        // opens the login screen again and defers the reply to onResume. Every other case replies
        // with an empty code at once.
        if (codeOrdinal == 10) {
            ClientUtils.logout();
            if (requestType == 2) {
                pendingLoginCodeCallback = true;
                LoginActivity.start(activity);
            } else {
                callLoginCodeCallback("");
            }
        } else {
            callLoginCodeCallback("");
        }
    }

    @Override
    public void onDestroy() {
        // The web view is paused before the rest of the teardown and is destroyed last, after the
        // uploader and dialogs are released.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        if (uploader != null) {
            uploader.cancel();
            uploader = null;
        }
        // Matches the registration made in onViewBound.
        EventBus.getDefault().unregister(this);
        if (pickDialog != null && pickDialog.isShowing()) {
            pickDialog.dismiss();
        }
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        if (webView != null) {
            webView.destroyWebView();
            // Clearing the field makes later callbacks return early instead of touching a
            // destroyed view.
            webView = null;
        }
        super.onDestroy();
    }

    private void registerJsHandlers() {
        // Each handler receives the parsed query parameters. A missing "callback" gives a null
        // name, which TextUtils.isEmpty treats as empty, so no reply is sent later. This route
        // passes the whole URL to the dialer.
        webView.addUrlRoute("", new UrlRoute.Callback() {
            @Override
            public void handle(WebView view, String url, HashMap<String, String> params) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            }
        });
        webView.addUrlRoute("runedu://mod=share2",
                new UrlRoute.Callback() {
                    @Override
                    public void handle(WebView view, String url, HashMap<String, String> params) {
                        // Unlike the plain share route, share2 carries its share data as JSON in
                        // "shareObj" and opens the share panel immediately. onEvent later matches
                        // the stored callback name to report completion.
                        shareCallback = params.get("callback");
                        parseShareData(params.get("shareObj"));
                        share();
                    }
                });
        webView.addUrlRoute("runedu://mod=share", new UrlRoute.Callback() {
            @Override
            public void handle(WebView view, String url, HashMap<String, String> params) {
                // Hides the share menu item and re-reads the page's meta tags. The showShare
                // bridge call then decides whether the item becomes visible again.
                if (showToolbar) {
                    shareMenuItem.setVisible(false);
                }
                injectShareMeta(webView);
            }
        });
        webView.addUrlRoute("runedu://mod=login1", new UrlRoute.Callback() {
            @Override
            public void handle(WebView view, String url, HashMap<String, String> params) {
                // login1 replies immediately with whatever session data exists, whether or not the
                // user is logged in.
                loginCallback = params.get("callback");
                callLoginCallback();
            }
        });
        webView.addUrlRoute("runedu://mod=login2", new UrlRoute.Callback() {
            @Override
            public void handle(WebView view, String url, HashMap<String, String> params) {
                // login2 insists on a logged-in user. When there is none, it opens the login
                // screen and the reply waits for onResume.
                loginCallback = params.get("callback");
                if (UserSession.getInstance().isLoggedIn()) {
                    callLoginCallback();
                } else {
                    LoginActivity.start(activity);
                    pendingLoginCallback = true;
                }
            }
        });
        webView.addUrlRoute("runedu://mod=login-code1",
                new UrlRoute.Callback() {
                    @Override
                    public void handle(WebView view, String url, HashMap<String, String> params) {
                        // login-code1 never opens the login screen. A logged-out user gets an
                        // empty code.
                        loginCodeCallback = params.get("callback");
                        if (UserSession.getInstance().isLoggedIn()) {
                            presenter.loadLoginAuth(1);
                        } else {
                            callLoginCodeCallback("");
                        }
                    }
                });
        webView.addUrlRoute("runedu://mod=login-code2",
                new UrlRoute.Callback() {
                    @Override
                    public void handle(WebView view, String url, HashMap<String, String> params) {
                        // login-code2 uses request type 2, so an auth error in showRequestError
                        // sends the user to log in and retries the request on resume.
                        loginCodeCallback = params.get("callback");
                        if (UserSession.getInstance().isLoggedIn()) {
                            presenter.loadLoginAuth(2);
                        } else {
                            LoginActivity.start(activity);
                            pendingLoginCodeCallback = true;
                        }
                    }
                });
        webView.addUrlRoute("runedu://mod=upload-img",
                new UrlRoute.Callback() {
                    @Override
                    public void handle(WebView view, String url, HashMap<String, String> params) {
                        uploadCallback = params.get("callback");
                        try {
                            // Integer.valueOf throws on a null or non-numeric value. The exception
                            // is ignored, so uploadType keeps its previous value.
                            uploadType = Integer.valueOf(params.get("type"));
                        } catch (Exception ignored) {
                        }
                        showPickImageDialog();
                    }
                });
        webView.addUrlRoute("runedu://mod=download-img",
                new UrlRoute.Callback() {
                    @Override
                    public void handle(WebView view, String url, HashMap<String, String> params) {
                        // Passing true to downloadImage means the outcome goes back through
                        // callDownloadCallback instead of a toast.
                        downloadCallback = params.get("callback");
                        String imageUrl = params.get("url");
                        downloadImage(imageUrl, true);
                    }
                });
        webView.addUrlRoute("runedu://mod=geolocation",
                new UrlRoute.Callback() {
                    @Override
                    public void handle(WebView view, String url, HashMap<String, String> params) {
                        geolocationCallback = params.get("callback");
                        requestGeolocation();
                    }
                });
        webView.addUrlRoute("runedu://mod=pay", new UrlRoute.Callback() {
            @Override
            public void handle(WebView view, String url, HashMap<String, String> params) {
                payCallback = params.get("callback");
                String prepayinfo = params.get("options");
                // A missing or non-numeric type leaves 0. startPay acts only on types 1 and 2.
                int type = 0;
                try {
                    type = Integer.valueOf(params.get("type"));
                } catch (Exception ignored) {
                }
                startPay(type, prepayinfo);
            }
        });
        webView.addUrlRoute("runedu://mod=open", new UrlRoute.Callback() {
            @Override
            public void handle(WebView view, String url, HashMap<String, String> params) {
                // Opens the linked URL in a new WebViewActivity rather than in this web view.
                String linkUrl = params.get("url");
                startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("EXTRA_URL", linkUrl));
            }
        });
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (BaseSwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        webView.setOnWebViewScrollChangeListener(new MyWebView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is enabled only while the page is scrolled to the top. For
                // example, scrollY 0 enables it and scrollY 120 disables it, so a downward swipe
                // inside a scrolled page scrolls the page instead of refreshing.
                if (scrollY <= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stopping first cancels any load in progress before the reload.
                webView.stopLoading();
                webView.reload();
            }
        });
    }

    private void initToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.myProgressbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the host only when the host is a WebViewActivity. In any
                // other host the click does nothing.
                if (activity instanceof WebViewActivity) {
                    activity.finish();
                }
            }
        });
        toolbar.setTitle("");
        toolbar.inflateMenu(R.menu.menu_webview);
        shareMenuItem = toolbar.getMenu().findItem(R.id.action_share);
        refreshMenuItem = toolbar.getMenu().findItem(R.id.action_refresh);
        // Share stays hidden until the page's share switch enables it.
        refreshMenuItem.setVisible(true);
        shareMenuItem.setVisible(false);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = true;
                switch (item.getItemId()) {
                    case R.id.action_refresh:
                        // The refresh item also acts as a stop button. While a page is loading, it
                        // stops the load and marks the page as loaded, so the next tap reloads.
                        if (pageLoaded) {
                            webView.reload();
                        } else {
                            webView.stopLoading();
                            pageLoaded = true;
                        }
                        break;
                    case R.id.action_share:
                        share();
                        break;
                    default:
                        handled = false;
                }
                return handled;
            }
        });
    }

    private void initWebViewHelper() {
        webView.setWebViewHelper(new WebViewHelper() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page resets the share state. In toolbar mode it clears the title, hides
                // share and swaps the refresh icon. In swipe mode it shows the refresh spinner.
                pageLoaded = false;
                shareEnabled = false;
                if (showToolbar) {
                    refreshMenuItem.setIcon(R.drawable.ic_off_refresh_white_24dp);
                    toolbar.setTitle("");
                    shareMenuItem.setVisible(false);
                } else {
                    // setRefreshing is posted to the layout's queue rather than called directly.
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    });
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Recording the finished URL here is what lets onActivityCreated reload the
                // current page later.
                currentUrl = url;
                pageLoaded = true;
                if (showToolbar) {
                    try {
                        // Menu visibility uses the shareEnabled value that the page's bridge calls
                        // set. The meta tags are then read again, and showShare may update the
                        // item once more.
                        shareMenuItem.setVisible(shareEnabled);
                        toolbar.setTitle(webView.getTitle());
                        refreshMenuItem.setIcon(R.drawable.ic_refresh_white_24dp);
                        injectShareMeta(view);
                    } catch (Exception ignored) {
                    }
                } else {
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }

            @Override
            public void onReceivedError(String url) {
                super.onReceivedError(url);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showToolbar) {
                    // A progress of 100 hides the bar. Any lower value shows the bar if it is
                    // hidden and sets its progress.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onLongClickImage(final String url) {
                // A long press on an image offers to save it through showSaveImageDialog.
                showSaveImageDialog(url);
            }

            @Override
            public ViewGroup getFullscreenContainer() {
                // Full-screen custom views are placed in the full_v container from the layout.
                return fullCustomView;
            }

        });
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        // The checks run in order: first leave full screen, then step back in the web history, and
        // only then defer to the host. With supportInnerBack false, back goes straight to the
        // superclass.
        if (supportInnerBack && webView != null) {
            if (webView.isCustomViewShowing()) {
                webView.exitFullscreen();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                if (showToolbar) {
                    // The share item is hidden on going back. It is shown again only if the
                    // earlier page's meta tags enable it.
                    shareMenuItem.setVisible(false);
                }
                return handled;
            }
        }
        handled = super.onBackPressed();
        return handled;
    }

    void startPay(int type, String prepayinfo) {
        // The "options" JSON from the pay route is parsed into PrePayInfo. The page receives 1 on
        // success, 0 on failure and 2 on cancel.
        PrePayInfo payInfo = GsonUtils.fromJson(prepayinfo, new TypeToken<PrePayInfo>() {
        });
        if (type == 2) {
            WeChatPay wxPay = WeChatPay.getInstance(activity, "");
            // When the app needed for this channel is not supported, the page receives 0 at once.
            if (wxPay.isWxAppSupported()) {
                PayHelper.pay(wxPay, activity, payInfo, new PayCallback() {

                    @Override
                    public void onSuccess() {
                        callPayCallback(1);
                    }

                    @Override
                    public void onFailure(int ordinal) {
                        callPayCallback(0);
                    }

                    @Override
                    public void onCancel() {
                        callPayCallback(2);
                    }
                });
            } else {
                callPayCallback(0);
                ToastUtils.show("");
            }
        } else if (type == 1) {
            AlipayChannel alipay = new AlipayChannel();
            if (presenter != null) {
                // The AlipayChannel payment is registered through presenter.addSubscription.
                // Without a presenter, the page receives 0.
                presenter.addSubscription(PayHelper.payWithAlipay(alipay, activity, payInfo,
                        new PayCallback() {
                            @Override
                            public void onSuccess() {
                                callPayCallback(1);
                            }

                            @Override
                            public void onFailure(int ordinal) {
                                callPayCallback(0);
                            }

                            @Override
                            public void onCancel() {
                                callPayCallback(2);
                            }
                        }));
            } else {
                callPayCallback(0);
            }
        }
    }

    private void showSaveImageDialog(final String url) {
        saveImageUrl = url;
        // The dialog is built once. Its single item calls downloadImage with isUseJs false, so the
        // outcome is shown as a toast by showImageResult.
        if (saveDialog == null) {
            saveDialog = new AlertDialog.Builder(getContext()).setItems(new String[]{""},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadImage(saveImageUrl, false);
                        }
                    }).show();
        } else {
            saveDialog.show();
        }
    }

    private void requestGeolocation() {
        // Geolocation requests are ignored.
    }

    private void showPickImageDialog() {
        if (pickDialog == null) {
            // Item 0 starts the camera and item 1 opens the gallery.
            String[] items = {"", "从手机相册选择"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        takePhoto();
                    } else if (which == 1) {
                        pickImageFromGallery();
                    }
                }
            });
            // Cancelling the dialog, for example with back or a tap outside, reports a failed
            // upload so the page is not left waiting. Choosing an item does not fire this
            // listener.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sendUploadResult(false, "", "", "");
                }
            });
            pickDialog = builder.show();
        } else {
            pickDialog.show();
        }
    }

    private void uploadImage(String imagePath) {
        // Cancelling the previous uploader before creating a new one keeps one upload active.
        if (uploader != null) {
            uploader.cancel();
        }
        uploader = new ImageUploader();
        uploader.uploadImage(presenter, uploadType, null, imagePath,
                new ImageUploader.UploadListener() {
                    @Override
                    public void onProgress(UploadTokenModel tokenModel, double percent) {

                    }

                    @Override
                    public void onSuccess(UploadTokenModel tokenModel) {
                        // On success the page receives the upload URL and key with an empty name.
                        // On failure it receives false and empty fields.
                        sendUploadResult(true, tokenModel.getUploadUrl(),
                                "", tokenModel.getUploadKey());
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        sendUploadResult(false, "", "", "");
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are passed to the web view's own result handling. Code 1001 is the camera
        // and 1002 the gallery. Any other code reloads the page.
        if (requestCode == 1 || requestCode == 2) {
            webView.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera writes to cameraImagePath, which takePhoto set before launching it.
                uploadImage(cameraImagePath);
            } else {
                sendUploadResult(false, "", "", "");
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The picked content URI is turned into a file path through its DATA column.
                    // When the query returns no cursor, the URI's own path is used as a file path.
                    Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(proj[0]);
                        // If moveToFirst fails or the column is missing, the path is null, and
                        // uploadImage receives null.
                        String picPath = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : null;
                        cursor.close();
                        uploadImage(picPath);
                    } else {
                        File picFile = new File(uri.getPath());
                        // A path that does not exist shows a toast and stops here.
                        if (!picFile.exists()) {
                            ToastUtils.show(getString(R.string.cant_find_pictures));
                            return;
                        }
                        uploadImage(picFile.getAbsolutePath());
                    }
                } else {
                    sendUploadResult(false, "", "", "");
                }
            } else {
                sendUploadResult(false, "", "", "");
            }
        } else {
            webView.reload();
        }
    }

    private void pickImageFromGallery() {
        if (presenter != null) {
            // requestEach emits one Permission per requested permission. The name is not checked
            // here, because only one permission is requested.
            presenter.addSubscription(
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    if (permission.granted) {
                                        Intent intent;
                                        // Before KitKat, the picker is a generic image
                                        // GET_CONTENT. From KitKat on, it is ACTION_PICK on
                                        // external media images. Both return with request code
                                        // 1002.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                        } else {
                                            intent = new Intent(Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        }
                                        startActivityForResult(intent, 1002);
                                    } else {
                                        // A refusal with no rationale to show means the user chose
                                        // not to be asked again, so only the settings page can
                                        // grant the permission. A refusal that still allows a
                                        // rationale does nothing.
                                        if (!permission.shouldShowRequestPermissionRationale) {
                                            // Denied with "never ask again"
                                            new AlertDialog.Builder(activity)
                                                    .setTitle("存储权限被关闭，请开启权限后重试")
                                                    .setMessage("" + activity.getString(R.string.app_name) + "")
                                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                            startActivity(intent);
                                                        }
                                                    }).show();
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            })
            );
        }
    }

    private void takePhoto() {
        if (presenter != null) {
            presenter.addSubscription(
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        File cacheDir = CacheDirUtils.getDiskDir(activity, "");
                                        final String dirpath = cacheDir.getAbsolutePath();
                                        File dir = new File(dirpath);
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        // Naming the file by the current time in milliseconds, for
                                        // example 123456789.jpg, gives each capture its own file
                                        // in the cache directory.
                                        String filename = System.currentTimeMillis() + ".jpg";
                                        File file = new File(dir, filename);
                                        // The path is stored before the camera starts because
                                        // onActivityResult reads it to find the captured file.
                                        cameraImagePath = dirpath + "/" + filename;
                                        //android7.0，路径需要改成content的形式
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // From Android N on, the camera receives a content URI
                                        // from FileProvider with the authority
                                        // "<package>.fileprovider". On earlier versions it
                                        // receives a plain file URI for the same file.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file) : Uri.fromFile(file));
                                        startActivityForResult(intent, 1001);
                                    } else {
                                        // If either permission is refused, a dialog offers to open
                                        // this app's settings page.
                                        new AlertDialog.Builder(activity)
                                                .setTitle("")
                                                .setMessage("" + activity.getString(R.string.app_name) + "")
                                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                        startActivity(intent);
                                                    }
                                                }).show();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            })
            );
        }
    }

    private void downloadImage(final String imgUrl, final boolean isUseJs) {
        if (presenter != null) {
            presenter.addSubscription(
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    // Only the storage permission is handled. Once granted, the
                                    // presenter saves into the disk cache directory, and the
                                    // result comes back through showImageResult.
                                    if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        if (permission.granted) {
                                            File cacheDir = CacheDirUtils.getDiskDir(activity, "");
                                            final String dirpath = cacheDir.getAbsolutePath();
                                            presenter.saveImage(imgUrl, dirpath, isUseJs);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            if (isUseJs) {
                                                callDownloadCallback(0);
                                            }
                                        } else {
                                            if (isUseJs) {
                                                callDownloadCallback(0);
                                            }
                                            new AlertDialog.Builder(activity).setTitle("")
                                                    .setMessage("无法获取存储空间权限，不能下载图片，请开启权限后再使用。\n 设置路径：系统设置->" + activity.getString(R.string.app_name) + "").setCancelable(false)
                                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                            startActivity(intent);
                                                        }
                                                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            }));
        }
    }

    private void share() {
        if (shareInfo != null) {
            // An empty image URL is replaced with a fixed logo image before the share panel opens.
            if (TextUtils.isEmpty(shareInfo.getImageUrl())) {
                shareInfo.setImageUrl("http://static.example/dist/css/inc/img/logo_144x144.png");
            }
            // shareCallback is handed to the panel. Completion reaches the page later through
            // onEvent and callShareCallback.
            showSharePanel(shareInfo, shareCallback);
        }
    }

    public void sendUploadResult(boolean isSuccess, String imageUrl, String imageName, String imageKey) {
        if (webView != null) {
            // The JSON is built by string concatenation with the values inserted as given. For
            // example, success with url "u" and key "k" loads
            // window.cb('true','{"url":"u","name":"","key":"k"}') when uploadCallback is "cb".
            String json = "{\"url\":\"" + imageUrl + "\",\"name\":\"" + imageName + "\",\"key\":\"" + imageKey + "\"}";
            String js = "javascript:window." + uploadCallback + "('" + isSuccess + "','" + json + "');";
            if (!TextUtils.isEmpty(uploadCallback)) {
                webView.loadUrl(js);
            }
            // The loading indicator is dismissed even when no callback name is set, but only while
            // the web view exists.
            dismissLoading();
        }
    }

    private void parseShareData(String jsonStr) {
        // Unparsable JSON gives null and leaves shareInfo unchanged. description maps to text,
        // shareUrl to url and image to imageUrl.
        ShareData shareData = GsonUtils.fromJson(jsonStr, ShareData.class);
        if (shareData == null) return;
        shareInfo.setTitle(shareData.title);
        shareInfo.setText(shareData.description);
        shareInfo.setTitle(shareData.title);
        shareInfo.setUrl(shareData.shareUrl);
        shareInfo.setImageUrl(shareData.image);
    }

    /**
     * Each of the six scripts reads the content of one meta tag and passes it to the bridge method
     * with the matching name on window.Android. If a tag is missing, querySelector returns null
     * and that script throws in the page, so that bridge method is not called. The method is
     * static, so the web view is passed in.
     */
    public static void injectShareMeta(WebView webView) {
        webView.loadUrl("javascript:window.Android.showShare(document.querySelector('meta[name=\"runedu:share:switch\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getShareMothed(document.querySelector('meta[name=\"runedu:share:callback\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.showUrl(document.querySelector('meta[name=\"runedu:share:site\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getTitle(document.querySelector('meta[name=\"runedu:share:title\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getDes(document.querySelector('meta[name=\"runedu:share:description\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getImg(document.querySelector('meta[name=\"runedu:share:image\"]').getAttribute('content'));");
    }

    /**
     * POSTING delivers the event on the thread that posted it. An event whose text equals the
     * current share callback name counts as a completed share.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(StringValue event) {
        if (!TextUtils.isEmpty(shareCallback) && shareCallback.equals(event.text)) {
            callShareCallback();
        }
    }

    /**
     * The user info is serialized with Gson and passed with the session token as two quoted string
     * arguments to the stored login callback.
     */
    public void callLoginCallback() {
        if (webView == null || TextUtils.isEmpty(loginCallback)) {
            return;
        }
        String token = UserSession.getInstance().getToken();
        UserModel infoModel = UserSession.getInstance().getUserInfo();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("", "{}");
        map.put("", infoModel);
        String mapJson = new Gson().toJson(map);
        String js = "javascript:window." + loginCallback + "('" + mapJson + "','" + token + "');";
        webView.loadUrl(js);
    }

    /**
     * Sends the code as the only argument. An empty string tells the page that no code is
     * available.
     */
    public void callLoginCodeCallback(String code) {
        if (webView == null || TextUtils.isEmpty(loginCodeCallback)) {
            return;
        }
        String js = "javascript:window." + loginCodeCallback + "('" + code + "');";
        webView.loadUrl(js);
    }

    public void callShareCallback() {
        if (webView == null || TextUtils.isEmpty(shareCallback)) {
            return;
        }
        // Reports success only, as the string 'true'.
        String js = "javascript:window." + shareCallback + "('true');";
        webView.loadUrl(js);
    }

    /**
     * The page receives 0 when storage permission is refused. Otherwise it receives the download
     * type passed to showImageResult.
     */
    public void callDownloadCallback(int result) {
        if (webView == null || TextUtils.isEmpty(downloadCallback)) {
            return;
        }
        String js = "javascript:window." + downloadCallback + "('" + result + "');";
        webView.loadUrl(js);
    }

    /**
     * Payment results are 1 for success, 0 for failure and 2 for cancel, as mapped in startPay.
     */
    public void callPayCallback(int result) {
        if (webView == null || TextUtils.isEmpty(payCallback)) {
            return;
        }
        String js = "javascript:window." + payCallback + "('" + result + "');";
        webView.loadUrl(js);
    }


    /**
     * These methods are called from the scripts that injectShareMeta loads. showShare moves to the
     * UI thread before it touches the menu item, while the other methods only write fields of
     * shareInfo or shareCallback.
     */
    final class InJavaScriptLocalObj {
        Message msg = Message.obtain();

        @JavascriptInterface
        public void showShare(String str) {
            try {
                // A non-numeric switch value throws and is ignored, so shareEnabled keeps its
                // value. A value of 1 enables sharing and any other number disables it.
                final int flag = Integer.parseInt(str);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        boolean show = false;
                        switch (flag) {
                            case 1:
                                show = true;
                                break;
                            default:
                                break;
                        }
                        shareEnabled = show;
                        if (showToolbar) {
                            shareMenuItem.setVisible(shareEnabled);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public void getShareMothed(String str) {
            // The callback name from the page's meta tag replaces any name stored earlier by a
            // share2 request.
            shareCallback = str;
        }

        @JavascriptInterface
        public void showUrl(String url) {
            shareInfo.setUrl(url);
        }

        @JavascriptInterface
        public void getTitle(String str) {
            shareInfo.setTitle(str);
        }

        @JavascriptInterface
        public void getDes(String description) {
            shareInfo.setText(description);
        }

        @JavascriptInterface
        public void getImg(String imgUrl) {
            shareInfo.setImageUrl(imgUrl);
        }
    }

    /**
     * Gson target for the share2 route's "shareObj" JSON. Each serialized name equals its field
     * name.
     */
    public static class ShareData {
        @SerializedName("description")
        public String description;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
        @SerializedName("shareUrl")
        public String shareUrl;
    }

}
