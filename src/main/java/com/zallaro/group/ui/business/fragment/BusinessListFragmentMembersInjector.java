/*
 * Sets a BusinessListFragment's presenter field from a provider on each injectMembers call. A null
 * fragment throws a NullPointerException before the provider is asked. The static create method
 * wraps the provider in the same way as the constructor.
 */
package com.zallaro.group.ui.business.fragment;

import com.zallaro.group.ui.business.presenter.BusinessListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusinessListFragmentMembersInjector implements MembersInjector<BusinessListFragment> {
  private final Provider<BusinessListPresenter> provider;

  public BusinessListFragmentMembersInjector(
      Provider<BusinessListPresenter> provider) {
    // Checked only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<BusinessListFragment> create(
      Provider<BusinessListPresenter> provider) {
    return new BusinessListFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(BusinessListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
