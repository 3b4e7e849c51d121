/*
 * Injects the WalletPresenter that WithdrawFragment.onViewClicked calls withdraw on. The provider
 * given to create is kept and asked once per injectMembers call.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.WalletPresenter;

public final class WithdrawFragmentMembersInjector
    implements dagger.MembersInjector<WithdrawFragment> {
  private final javax.inject.Provider<WalletPresenter> provider;

  public WithdrawFragmentMembersInjector(javax.inject.Provider<WalletPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<WithdrawFragment> create(
      javax.inject.Provider<WalletPresenter> provider) {
    return new WithdrawFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(WithdrawFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, replacing any presenter the fragment already had.
    instance.presenter = provider.get();
  }
}
