/*
 * Fills the presenter field of an ApplyGroupFragment with a GroupCertPresenter taken from a
 * provider. Build the injector once with create or the constructor, then call injectMembers once
 * for each fragment instance.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.GroupCertPresenter;

public final class ApplyGroupFragmentMembersInjector implements dagger.MembersInjector<ApplyGroupFragment> {
  private final javax.inject.Provider<GroupCertPresenter> provider;

  public ApplyGroupFragmentMembersInjector(javax.inject.Provider<GroupCertPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<ApplyGroupFragment> create(javax.inject.Provider<GroupCertPresenter> provider) {
    return new ApplyGroupFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(ApplyGroupFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so ApplyGroupFragment.presenter must not be private.
    instance.presenter = provider.get();
  }
}
