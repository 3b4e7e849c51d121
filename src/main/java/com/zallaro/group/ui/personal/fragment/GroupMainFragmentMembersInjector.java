/*
 * Gives GroupMainFragment its CertPresenter. create wraps the provider, and each injectMembers
 * call takes one presenter from it and stores it in the fragment.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.CertPresenter;

public final class GroupMainFragmentMembersInjector implements dagger.MembersInjector<GroupMainFragment> {
  private final javax.inject.Provider<CertPresenter> provider;

  public GroupMainFragmentMembersInjector(javax.inject.Provider<CertPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<GroupMainFragment> create(
      javax.inject.Provider<CertPresenter> provider) {
    return new GroupMainFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(GroupMainFragment instance) {
    // A null fragment is rejected up front, so no presenter is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
