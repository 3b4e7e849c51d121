/*
 * Gives WalletBillsFragment a WalletDetailPresenter. The stored provider is queried once per
 * injectMembers call, and the result is written straight into the fragment's presenter field.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.WalletDetailPresenter;

public final class WalletBillsFragmentMembersInjector
    implements dagger.MembersInjector<WalletBillsFragment> {
  private final javax.inject.Provider<WalletDetailPresenter> provider;

  public WalletBillsFragmentMembersInjector(javax.inject.Provider<WalletDetailPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<WalletBillsFragment> create(
      javax.inject.Provider<WalletDetailPresenter> provider) {
    return new WalletBillsFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(WalletBillsFragment instance) {
    // A null fragment throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
