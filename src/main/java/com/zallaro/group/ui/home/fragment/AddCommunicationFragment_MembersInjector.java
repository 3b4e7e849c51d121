/*
 * Gives an AddCommunicationFragment its presenter by copying a value from a javax.inject Provider
 * into the fragment's presenter field. The provider is kept from construction, and each
 * injectMembers call asks it for a presenter again.
 */
package com.zallaro.group.ui.home.fragment;

import com.zallaro.group.ui.home.presenter.PostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCommunicationFragment_MembersInjector implements MembersInjector<AddCommunicationFragment> {
    private final Provider<PostPresenter> provider;

    public AddCommunicationFragment_MembersInjector(Provider<PostPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static factory that does the same as calling the constructor with this provider.
     */
    public static MembersInjector<AddCommunicationFragment> create(Provider<PostPresenter> provider) {
        return new AddCommunicationFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(AddCommunicationFragment instance) {
        // A null fragment fails with NullPointerException before the provider is asked, so no
        // presenter is obtained for nothing.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.presenter = provider.get();
    }
}
