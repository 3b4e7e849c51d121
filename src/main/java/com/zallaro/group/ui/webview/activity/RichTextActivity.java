/*
 * Shows a titled page of rich content, either as HTML fetched by key or as plain text passed in
 * the intent. When EXTRA_CONTENTKEY is non-empty, initData builds a web view inside a
 * pull-to-refresh layout wrapped by a StateLayout, then loadContent asks the injected presenter
 * for the HTML. The presenter answers through showContent or showError, and both stop the refresh
 * spinner. Otherwise a padded TextView shows EXTRA_TEXTDATA and no request is made.
 */
package com.zallaro.group.ui.webview.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterActivity;
import com.zallaro.group.been.personal.RichContentModel;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.ui.webview.contract.RichTextContract;
import com.zallaro.group.ui.webview.presenter.RichTextPresenter;
import com.zallaro.group.ui.webview.widget.MyWebView;
import com.zallaro.group.widget.BaseSwipeRefreshLayout;

public class RichTextActivity extends BasePresenterActivity<RichTextPresenter> implements RichTextContract.RichTextViewContract {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.add_web_view)
    RelativeLayout addWebView;
    /**
     * Last HTML received; stays null until the first success, and showError checks it to decide
     * whether to cover the page with an error state.
     */
    String content;
    /**
     * The web view, state layout and refresh layout are created only in the content-key branch, so
     * they stay null in plain-text mode.
     */
    MyWebView webView;
    StateLayout placeholderView;

    BaseSwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    protected void initViews() {
        // Injection assigns the presenter field used by loadContent and the refresh listener.
        createComponent().inject(this);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        final String contentKey = getIntent().getStringExtra("EXTRA_CONTENTKEY");
        String textData = getIntent().getStringExtra("EXTRA_TEXTDATA");

        setToolbarTitle(toolbar, title);

        if (!TextUtils.isEmpty(contentKey)) {
            webView = new MyWebView(this, true);
            refreshLayout = new BaseSwipeRefreshLayout(this);
            refreshLayout.addView(webView);
            addWebView.addView(refreshLayout);
            //设置不能刷新
            webView.setOnWebViewScrollChangeListener(new MyWebView.OnScrollChangedListener() {
                @Override
                public void onScrolled(int x, int y, int oldx, int oldy) {
                    // Pull-to-refresh is allowed only while the page is scrolled to the top; at y
                    // = 120, for example, a downward drag scrolls the page instead of triggering a
                    // refresh.
                    if (y <= 0) {
                        refreshLayout.setEnabled(true);//设置你的刷新控件可用；
                    } else
                        refreshLayout.setEnabled(false);//设置你的刷新控件不可用；
                }
            });
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clears any error state before asking again; the presenter is called directly
                    // because a user swipe already shows the spinner.
                    placeholderView.restore();
                    presenter.loadContent(contentKey);
                }
            });
            // Built after the listener is set, but the listener reads it only when a refresh
            // fires, by which time it is assigned.
            placeholderView = new StateLayout(refreshLayout);
            loadContent();
        } else {
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 16dp margins on every side, converted to pixels for the device density.
            layoutParam.setMargins(DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f));
            textView.setLayoutParams(layoutParam);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            addWebView.setBackgroundResource(R.color.white);
            addWebView.addView(textView);
            textView.setText(textData);
        }
    }

    private void loadContent(){
        // Re-reads the key from the intent because this method is also called from the error retry
        // click, which has no key of its own.
        final String contentKey = getIntent().getStringExtra("EXTRA_CONTENTKEY");

        // Posting queues the spinner start and the request on the view's message queue, after the
        // current call returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                presenter.loadContent(contentKey);
            }
        });
    }

    @Override
    public void showContent(RichContentModel richContentModel) {
        content = richContentModel.getContent();
        // The base URL lets relative links and resources in the HTML resolve against that host;
        // the content is decoded as UTF-8 HTML.
        webView.loadDataWithBaseURL("http://www.richtext.example/api", content, "text/html", "utf-8", null);

        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showError(int code, String msg) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });

        // The error placeholder appears only if nothing has loaded yet; after one success, a
        // failed refresh keeps the old page. Retry restores the layout and calls loadContent,
        // which shows the spinner again.
        if (TextUtils.isEmpty(content)) {
            placeholderView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placeholderView.restore();
                    loadContent();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers plain-text mode, where no web view exists; the web view is torn
        // down before the activity's own teardown.
        if (webView != null) {
            webView.destroyWebView();
            webView = null;
        }
        super.onDestroy();
    }

}
