package com.zallaro.group.base;

/**
 * A view (screen) that a BasePresenter drives.
 */
public interface MvpView {
}
