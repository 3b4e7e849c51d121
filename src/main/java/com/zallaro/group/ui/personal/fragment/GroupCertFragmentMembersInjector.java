/*
 * Injects a GroupLogoPresenter from the stored provider into GroupCertFragment.presenter. Its only
 * state is the final provider, so one injector can serve any number of fragments.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.GroupLogoPresenter;

public final class GroupCertFragmentMembersInjector
    implements dagger.MembersInjector<GroupCertFragment> {
  private final javax.inject.Provider<GroupLogoPresenter> provider;

  public GroupCertFragmentMembersInjector(javax.inject.Provider<GroupLogoPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<GroupCertFragment> create(
      javax.inject.Provider<GroupLogoPresenter> provider) {
    return new GroupCertFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(GroupCertFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes one provider.get() call; whether fragments share a presenter depends on
    // how the provider is bound.
    instance.presenter = provider.get();
  }
}
