/*
 * Supplies CompleteUserFragment with a UserInfoPresenter. The provider is stored at construction
 * and queried in injectMembers, which writes the result into the fragment's presenter field.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.UserInfoPresenter;

public final class CompleteUserFragmentMembersInjector
    implements dagger.MembersInjector<CompleteUserFragment> {
  private final javax.inject.Provider<UserInfoPresenter> provider;

  public CompleteUserFragmentMembersInjector(javax.inject.Provider<UserInfoPresenter> provider) {
    // This assert runs only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails later, at provider.get() in injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<CompleteUserFragment> create(
      javax.inject.Provider<UserInfoPresenter> provider) {
    return new CompleteUserFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(CompleteUserFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
