/*
 * Stores a LoginPresenter from the provider into LoginPwdFragment.presenter; this is the same
 * presenter type the login-code injector supplies. injectMembers is the only method here that
 * touches a fragment.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.LoginPresenter;

public final class LoginPwdFragmentMembersInjector implements dagger.MembersInjector<LoginPwdFragment> {
  private final javax.inject.Provider<LoginPresenter> provider;

  public LoginPwdFragmentMembersInjector(javax.inject.Provider<LoginPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<LoginPwdFragment> create(
      javax.inject.Provider<LoginPresenter> provider) {
    return new LoginPwdFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(LoginPwdFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again replaces any presenter already in the field.
    instance.presenter = provider.get();
  }
}
