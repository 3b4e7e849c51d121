/*
 * A Dagger factory for HomeIndexPresenter. get takes a RetrofitClient from the provider, builds a
 * new presenter with it and applies the members injector, so each call returns a separate
 * instance.
 */
package com.zallaro.group.ui.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class HomeIndexPresenterFactory implements Factory<HomeIndexPresenter> {
  private final MembersInjector<HomeIndexPresenter> membersInjector;

  private final Provider<RetrofitClient> httpClientProvider;

  public HomeIndexPresenterFactory(MembersInjector<HomeIndexPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    // These null checks are asserts, active only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public HomeIndexPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new HomeIndexPresenter(httpClientProvider.get()));
  }

  /**
   * A static helper that wraps the constructor and returns the result typed as a Factory.
   */
  public static Factory<HomeIndexPresenter> create(MembersInjector<HomeIndexPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    return new HomeIndexPresenterFactory(membersInjector, httpClientProvider);
  }
}
