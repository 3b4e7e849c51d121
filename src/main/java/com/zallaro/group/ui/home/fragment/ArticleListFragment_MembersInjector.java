/*
 * Gives an ArticleListFragment its presenter by copying a value from a javax.inject Provider into
 * the fragment's presenter field. The provider is kept from construction, and each injectMembers
 * call asks it for a presenter again.
 */
package com.zallaro.group.ui.home.fragment;

import com.zallaro.group.ui.home.presenter.ArticleListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleListFragment_MembersInjector implements MembersInjector<ArticleListFragment> {
    private final Provider<ArticleListPresenter> provider;

    public ArticleListFragment_MembersInjector(Provider<ArticleListPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static factory that does the same as calling the constructor with this provider.
     */
    public static MembersInjector<ArticleListFragment> create(Provider<ArticleListPresenter> provider) {
        return new ArticleListFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(ArticleListFragment instance) {
        // A null fragment fails with NullPointerException before the provider is asked, so no
        // presenter is obtained.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.presenter = provider.get();
    }
}
