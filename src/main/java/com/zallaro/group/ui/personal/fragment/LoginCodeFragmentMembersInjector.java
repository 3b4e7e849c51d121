/*
 * Connects LoginCodeFragment to a LoginPresenter. The provider passed to create is kept in a final
 * field, and injectMembers stores the result of provider.get() in the fragment's presenter.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.LoginPresenter;

public final class LoginCodeFragmentMembersInjector implements dagger.MembersInjector<LoginCodeFragment> {
  private final javax.inject.Provider<LoginPresenter> provider;

  public LoginCodeFragmentMembersInjector(javax.inject.Provider<LoginPresenter> provider) {
    // This assert is checked only when assertions are enabled at run time.
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<LoginCodeFragment> create(
      javax.inject.Provider<LoginPresenter> provider) {
    return new LoginCodeFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(LoginCodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
