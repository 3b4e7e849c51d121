/*
 * Fragment base class that inflates getLayoutId(), binds it with ButterKnife and attaches an
 * optional presenter. onCreateView builds and binds the view and then calls onViewBound(). In
 * onViewCreated, initView() runs before the presenter attaches, so a presenter must be set by
 * initView() for it to be attached. onDestroyView detaches the presenter and releases the
 * bindings.
 */
package com.zallaro.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;

/**
 * Fragment基类,用于使用ButterKnife
 *
 */
public abstract class AppPresenterFragment<T extends Presenter> extends AppBaseFragment implements BaseView{

    public T presenter;
    protected View rootView;
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        onViewBound();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if(presenter != null) {
            presenter.attachView(this);
        }

    }

    protected abstract void initView();

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // On a fresh start lazyInitData runs here only when the page is visible; a restored
        // instance runs it from onActivityCreated() instead.
        if (savedInstanceState == null) {
            if (isSupportVisible()) {
                lazyInitData();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore, data is loaded here as soon as the activity exists, whatever the page's
        // visibility.
        if (savedInstanceState != null) {
            lazyInitData();
        }
    }

    protected abstract int getLayoutId();
    protected abstract void onViewBound();
    protected abstract void lazyInitData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        // unbinder is assigned in onCreateView, so this relies on onCreateView having run for this
        // view.
        unbinder.unbind();
    }

}
