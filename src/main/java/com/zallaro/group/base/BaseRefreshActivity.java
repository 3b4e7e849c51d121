/*
 * Base for list activities that place the subclass layout inside a SwipeRefreshLayout. onCreate
 * picks a layout with or without a toolbar by useToolbar, adds the subclass layout to the swipe
 * layout and binds views with ButterKnife. It then lets the subclass create its presenter,
 * attaches this view to it and calls initViews. The activity itself is the refresh listener.
 * onDestroy clears the handler and detaches the presenter, and resume and pause are reported to
 * TCAgent.
 */
package com.zallaro.group.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tendcloud.tenddata.TCAgent;
import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.widget.state.StateLayout;

public abstract class BaseRefreshActivity<T extends Presenter> extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseView {

    SwipeRefreshLayout swipeLayout;
    StateLayout stateManager;
    public Toolbar toolbar;//有的页面需要设置toolbar
    public Handler handler;
    public T presenter;
    /**
     * Public paging state for subclasses; page counts from 1.
     */
    public int pageSize = 10;
    public int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useToolbar()) {
            setContentView(R.layout.base_pull_bar);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        } else {
            setContentView(R.layout.base_pull);
        }
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        stateManager = new StateLayout(swipeLayout);

        // The content is added before ButterKnife.bind so that bound fields inside the subclass
        // layout can be found.
        addContentLayout(getLayoutId());
        ButterKnife.bind(this);
        // createPresenter is expected to assign presenter; if it stays null, attachView here and
        // detachView in onDestroy are both skipped.
        createPresenter();
        if (null != presenter) {
            presenter.attachView(this);
        }
        handler = new Handler();
        swipeLayout.setOnRefreshListener(this);
        initViews();
    }


    private void addContentLayout(int layoutId) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(layoutId, swipeLayout, false);
        swipeLayout.addView(view, layoutParams);
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        if (null != presenter) {
            presenter.detachView();
        }

    }

    /**
     * 子类布局加载
     */
    protected abstract int getLayoutId();

    /**
     * 创建presenter
     */
    protected abstract void createPresenter();

    /**
     * 初始化数据
     */
    protected abstract void initViews();

    //不要toolbar的返回false
    public boolean useToolbar() {
        return true;
    }


}
