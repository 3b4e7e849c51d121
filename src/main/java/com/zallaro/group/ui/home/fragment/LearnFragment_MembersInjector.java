/*
 * Gives a LearnFragment its HomeIndexPresenter by copying a value from a javax.inject Provider
 * into the fragment's presenter field. The provider is kept from construction, and each
 * injectMembers call asks it for a presenter again.
 */
package com.zallaro.group.ui.home.fragment;

import com.zallaro.group.ui.home.presenter.HomeIndexPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearnFragment_MembersInjector implements MembersInjector<LearnFragment> {
    private final Provider<HomeIndexPresenter> provider;

    public LearnFragment_MembersInjector(Provider<HomeIndexPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static factory that does the same as calling the constructor with this provider.
     */
    public static MembersInjector<LearnFragment> create(Provider<HomeIndexPresenter> provider) {
        return new LearnFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(LearnFragment instance) {
        // A null fragment fails with NullPointerException before the provider is asked.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.presenter = provider.get();
    }
}
