/*
 * A Dagger factory for CommunicationPresenter. get draws a RetrofitClient from the provider,
 * builds a new presenter with it, and applies the members injector before returning it, so each
 * call yields a separate instance.
 */
package com.zallaro.group.ui.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class CommunicationPresenterFactory implements Factory<CommunicationPresenter> {
  private final MembersInjector<CommunicationPresenter> membersInjector;

  private final Provider<RetrofitClient> httpClientProvider;

  public CommunicationPresenterFactory(MembersInjector<CommunicationPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    // These null checks are asserts and only run when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CommunicationPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CommunicationPresenter(httpClientProvider.get()));
  }

  /**
   * A static helper that returns the factory typed as a Factory, with the same two arguments as
   * the constructor.
   */
  public static Factory<CommunicationPresenter> create(MembersInjector<CommunicationPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    return new CommunicationPresenterFactory(membersInjector, httpClientProvider);
  }
}
