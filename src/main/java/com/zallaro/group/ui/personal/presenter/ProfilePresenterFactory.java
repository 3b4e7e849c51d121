/*
 * Dagger factory that builds a new ProfilePresenter on each get call. It passes in the
 * RetrofitClient from the provider, then applies the members injector to the fresh instance.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> membersInjector;

  private final Provider<RetrofitClient> apiClientProvider;

  public ProfilePresenterFactory(
      MembersInjector<ProfilePresenter> membersInjector, Provider<RetrofitClient> apiClientProvider) {
    // These null checks are asserts, so they only take effect when the JVM runs with assertions
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ProfilePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ProfilePresenter(apiClientProvider.get()));
  }

  /**
   * Static entry point that wraps both dependencies in a new factory.
   */
  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> membersInjector, Provider<RetrofitClient> apiClientProvider) {
    return new ProfilePresenterFactory(membersInjector, apiClientProvider);
  }
}
