/*
 * Sets a BusinessFragment's presenter field from a provider during injection. Each injectMembers
 * call takes a presenter from the provider. A null fragment is rejected with a
 * NullPointerException before the provider is asked.
 */
package com.zallaro.group.ui.business.fragment;

import com.zallaro.group.ui.business.presenter.BusinessTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusinessFragmentMembersInjector implements MembersInjector<BusinessFragment> {
  private final Provider<BusinessTypePresenter> provider;

  public BusinessFragmentMembersInjector(
      Provider<BusinessTypePresenter> provider) {
    // Checked only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<BusinessFragment> create(
      Provider<BusinessTypePresenter> provider) {
    return new BusinessFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(BusinessFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
