/*
 * Dagger factory that builds a new MessagePresenter on each get call. It passes in the
 * RetrofitClient from the provider, then applies the members injector to the fresh instance.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
  private final MembersInjector<MessagePresenter> membersInjector;

  private final Provider<RetrofitClient> apiClientProvider;

  public MessagePresenterFactory(
      MembersInjector<MessagePresenter> membersInjector, Provider<RetrofitClient> apiClientProvider) {
    // These null checks are asserts, so they only take effect when the JVM runs with assertions
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public MessagePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new MessagePresenter(apiClientProvider.get()));
  }

  /**
   * Static entry point that wraps both dependencies in a new factory.
   */
  public static Factory<MessagePresenter> create(
      MembersInjector<MessagePresenter> membersInjector, Provider<RetrofitClient> apiClientProvider) {
    return new MessagePresenterFactory(membersInjector, apiClientProvider);
  }
}
