/*
 * Dagger factory that creates a new OrderPresenter on each get call. It passes in the
 * RetrofitClient from the provider, then runs the members injector on that new instance.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderPresenterFactory implements Factory<OrderPresenter> {
  private final MembersInjector<OrderPresenter> membersInjector;

  private final Provider<RetrofitClient> apiClientProvider;

  public OrderPresenterFactory(
      MembersInjector<OrderPresenter> membersInjector, Provider<RetrofitClient> apiClientProvider) {
    // These null checks are asserts, so they only run when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public OrderPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new OrderPresenter(apiClientProvider.get()));
  }

  /**
   * Static entry point that wraps both dependencies in a new factory.
   */
  public static Factory<OrderPresenter> create(
      MembersInjector<OrderPresenter> membersInjector, Provider<RetrofitClient> apiClientProvider) {
    return new OrderPresenterFactory(membersInjector, apiClientProvider);
  }
}
