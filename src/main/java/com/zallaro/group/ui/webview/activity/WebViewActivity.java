/*
 * Hosts one WebViewFragment for the URL in EXTRA_URL. onCreate adds the fragment only when
 * savedInstanceState is null, so a recreated activity keeps the restored fragment instead of
 * stacking a second one. onResume locks the screen to portrait unless landscape was requested.
 */
package com.zallaro.group.ui.webview.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterActivity;
import com.zallaro.group.ui.webview.fragment.WebViewFragment;

public class WebViewActivity extends BasePresenterActivity<Presenter> implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            loadRootFragment(R.id.fl_container, WebViewFragment.newInstance(getIntent().getStringExtra("EXTRA_URL"), true, true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any requested orientation other than landscape, such as unspecified or sensor, is
        // replaced by portrait on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

}
