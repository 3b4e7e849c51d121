/*
 * Fragment base whose visibility hints drive loading: each hint sets isFragmentVisible, and a
 * visible hint calls onVisible, which runs the subclass's loadData.
 */
package com.zallaro.group.base;

/**
 * 惰性加载Fragment
 */
public abstract class LazyFragment extends BaseFragment {
    protected boolean isFragmentVisible;

    /**
     * 只有当Fragment可见时会调用
     */
    protected void onVisible() {
        loadData();
    }

    /**
     * 抽象加载数据方法，子类必须重写
     */
    protected abstract void loadData();

    /**
     * 当Fragment不可见时调用
     */
    protected void onInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isvisibleToUser) {
        super.setUserVisibleHint(isvisibleToUser);
        // The hint is read back after super stores it, and loadData runs on every visible hint,
        // not only the first.
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onVisible();
        } else {
            isFragmentVisible = false;
            onInvisible();
        }
    }
}
