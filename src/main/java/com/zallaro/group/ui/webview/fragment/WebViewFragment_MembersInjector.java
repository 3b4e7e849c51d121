/*
 * Dagger members injector for WebViewFragment. create wraps a presenter Provider, and
 * injectMembers fills the fragment's presenter field from it.
 */
package com.zallaro.group.ui.webview.fragment;

import com.zallaro.group.ui.webview.presenter.WebViewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
    private final Provider<WebViewPresenter> provider;

    public WebViewFragment_MembersInjector(Provider<WebViewPresenter> provider) {
        // This check runs only when JVM assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<WebViewFragment> create(Provider<WebViewPresenter> provider) {
        return new WebViewFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(WebViewFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so the provider's scoping decides whether fragments
        // share one presenter.
        instance.presenter = provider.get();
    }
}
