/*
 * A Dagger factory for MinePresenter. Every get call draws a RetrofitClient from the provider,
 * constructs a new presenter with it and runs the members injector on it before returning.
 */
package com.zallaro.group.ui.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class MinePresenterFactory implements Factory<MinePresenter> {
  private final MembersInjector<MinePresenter> membersInjector;

  private final Provider<RetrofitClient> httpClientProvider;

  public MinePresenterFactory(MembersInjector<MinePresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    // These null checks are asserts and only run when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public MinePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MinePresenter(httpClientProvider.get()));
  }

  /**
   * A static helper that returns the factory typed as a Factory.
   */
  public static Factory<MinePresenter> create(MembersInjector<MinePresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    return new MinePresenterFactory(membersInjector, httpClientProvider);
  }
}
