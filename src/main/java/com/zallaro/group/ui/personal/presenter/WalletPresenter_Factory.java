/*
 * Dagger factory for WalletPresenter. get returns a new presenter on each call, built with
 * apiProvider's RetrofitClient and passed through membersInjector. create forwards its arguments
 * to the constructor.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WalletPresenter_Factory implements Factory<WalletPresenter> {
  private final MembersInjector<WalletPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public WalletPresenter_Factory(
      MembersInjector<WalletPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public WalletPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new WalletPresenter(apiProvider.get()));
  }

  public static Factory<WalletPresenter> create(
      MembersInjector<WalletPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new WalletPresenter_Factory(membersInjector, apiProvider);
  }
}
