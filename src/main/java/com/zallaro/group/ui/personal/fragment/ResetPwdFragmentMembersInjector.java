/*
 * Injects a PasswordPresenter into ResetPwdFragment. The constructor stores the provider, and
 * injectMembers rejects a null fragment before setting its presenter from provider.get().
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.PasswordPresenter;

public final class ResetPwdFragmentMembersInjector
    implements dagger.MembersInjector<ResetPwdFragment> {
  private final javax.inject.Provider<PasswordPresenter> provider;

  public ResetPwdFragmentMembersInjector(javax.inject.Provider<PasswordPresenter> provider) {
    // If assertions are not enabled, a null provider is accepted here and fails only when
    // injectMembers runs.
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<ResetPwdFragment> create(
      javax.inject.Provider<PasswordPresenter> provider) {
    return new ResetPwdFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(ResetPwdFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
