/*
 * Lifecycle contract that binds a presenter to a BaseView and releases it again.
 */
package com.zallaro.base.mvp;

public interface Presenter<T extends BaseView> {
    void attachView(T view);
    void detachView();
}
