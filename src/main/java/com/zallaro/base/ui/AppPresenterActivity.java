/*
 * Adds a layout, ButterKnife binding and an optional presenter to AppBaseActivity. onCreate() sets
 * the layout, binds the views, runs initViews(), attaches the presenter and then runs initData().
 * A presenter assigned after initViews() is never attached, and onDestroy() detaches an attached
 * one.
 */
package com.zallaro.base.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;

/**
 * Activity的基类,使用ButterKnife
 *
 */
public abstract class AppPresenterActivity<T extends Presenter> extends AppBaseActivity implements BaseView {

    public T presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        if(presenter != null) {
            presenter.attachView(this);
        }
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
