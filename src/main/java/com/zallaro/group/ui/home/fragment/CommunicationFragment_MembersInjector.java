/*
 * Gives a CommunicationFragment its presenter by copying a value from a javax.inject Provider into
 * the fragment's presenter field. The provider is kept from construction, and each injectMembers
 * call asks it for a presenter again.
 */
package com.zallaro.group.ui.home.fragment;

import com.zallaro.group.ui.home.presenter.CommunicationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunicationFragment_MembersInjector implements MembersInjector<CommunicationFragment> {
    private final Provider<CommunicationPresenter> provider;

    public CommunicationFragment_MembersInjector(Provider<CommunicationPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static factory that does the same as calling the constructor with this provider.
     */
    public static MembersInjector<CommunicationFragment> create(Provider<CommunicationPresenter> provider) {
        return new CommunicationFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(CommunicationFragment instance) {
        // A null fragment fails with NullPointerException before the provider is asked, so no
        // presenter is obtained.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.presenter = provider.get();
    }
}
