/*
 * Sets a BusinessCooperateListFragment's presenter to a BusinessPresenter drawn from the held
 * provider. The static create method and the constructor build the same injector, and
 * injectMembers does the work for each fragment.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.BusinessPresenter;

public final class BusinessCooperateListFragmentMembersInjector
    implements dagger.MembersInjector<BusinessCooperateListFragment> {
  private final javax.inject.Provider<BusinessPresenter> provider;

  public BusinessCooperateListFragmentMembersInjector(javax.inject.Provider<BusinessPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<BusinessCooperateListFragment> create(
      javax.inject.Provider<BusinessPresenter> provider) {
    return new BusinessCooperateListFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(BusinessCooperateListFragment instance) {
    // A null fragment fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
