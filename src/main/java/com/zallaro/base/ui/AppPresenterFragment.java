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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is added to the container by the fragment.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        onViewBound();
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        initView();
        // presenter must be assigned by initView or earlier to be attached.
        if(presenter != null) {
            presenter.attachView(this);
        }

    }

    protected abstract void initView();

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // On a fresh start lazyInitData runs here only when r() is true; a restored instance runs
        // it from o() instead.
        if (savedInstanceState == null) {
            if (r()) {
                lazyInitData();
            }
        }
    }

    @Override
    public void o(Bundle savedInstanceState) {
        super.o(savedInstanceState);
        if (savedInstanceState != null) {
            lazyInitData();
        }
    }

    protected abstract int getLayoutId();
    protected abstract void onViewBound();
    protected abstract void lazyInitData();

    @Override
    public void f() {
        super.f();
        if (presenter != null) {
            presenter.detachView();
        }
        // Bindings are released after the presenter is detached.
        unbinder.a();
    }

}
