/*
 * Dagger factory for BusinessPresenter. create wraps the two dependencies. Each get call
 * constructs a new presenter with the RetrofitClient from the provider, then runs the members
 * injector on it before returning it.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BusinessPresenter_Factory implements Factory<BusinessPresenter> {
  private final MembersInjector<BusinessPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public BusinessPresenter_Factory(
      MembersInjector<BusinessPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // The null checks are assert statements, so they run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public BusinessPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new BusinessPresenter(apiProvider.get()));
  }

  public static Factory<BusinessPresenter> create(
      MembersInjector<BusinessPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new BusinessPresenter_Factory(membersInjector, apiProvider);
  }
}
