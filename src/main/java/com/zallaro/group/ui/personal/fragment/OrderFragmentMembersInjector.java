/*
 * Provides OrderFragment with an OrderPresenter. The provider is held in a final field and asked
 * for one presenter on every injectMembers call.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.OrderPresenter;

public final class OrderFragmentMembersInjector implements dagger.MembersInjector<OrderFragment> {
  private final javax.inject.Provider<OrderPresenter> provider;

  public OrderFragmentMembersInjector(javax.inject.Provider<OrderPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<OrderFragment> create(
      javax.inject.Provider<OrderPresenter> provider) {
    return new OrderFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(OrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This overwrites whatever the fragment's presenter field held before.
    instance.presenter = provider.get();
  }
}
