/*
 * A Dagger factory for CommunityListPresenter. Each get call builds a new presenter around a
 * RetrofitClient taken from the provider, then runs the members injector on it before returning
 * it.
 */
package com.zallaro.group.ui.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class CommunityListPresenterFactory implements Factory<CommunityListPresenter> {
  private final MembersInjector<CommunityListPresenter> membersInjector;

  private final Provider<RetrofitClient> httpClientProvider;

  public CommunityListPresenterFactory(MembersInjector<CommunityListPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    // These checks are Java asserts, so they do nothing unless assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CommunityListPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CommunityListPresenter(httpClientProvider.get()));
  }

  /**
   * A static helper returning a new factory for the same two dependencies, typed as a Factory.
   */
  public static Factory<CommunityListPresenter> create(MembersInjector<CommunityListPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    return new CommunityListPresenterFactory(membersInjector, httpClientProvider);
  }
}
