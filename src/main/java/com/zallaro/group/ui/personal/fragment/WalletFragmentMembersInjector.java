/*
 * Puts a WalletPresenter from the held provider into WalletFragment.presenter;
 * WalletFragment.requestData then calls loadWallet on that presenter.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.WalletPresenter;

public final class WalletFragmentMembersInjector implements dagger.MembersInjector<WalletFragment> {
  private final javax.inject.Provider<WalletPresenter> provider;

  public WalletFragmentMembersInjector(javax.inject.Provider<WalletPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<WalletFragment> create(
      javax.inject.Provider<WalletPresenter> provider) {
    return new WalletFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(WalletFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // WithdrawFragment receives the same presenter type through its own injector; whether the two
    // screens share one instance depends on the provider.
    instance.presenter = provider.get();
  }
}
