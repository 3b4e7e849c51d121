/*
 * Dagger factory for UserInfoPresenter. Every get call builds a new presenter from the
 * RetrofitClient that apiProvider supplies and runs membersInjector on it before returning it.
 * create is a static shortcut to the constructor.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final MembersInjector<UserInfoPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public UserInfoPresenter_Factory(
      MembersInjector<UserInfoPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts check the arguments only when assertions are enabled. Otherwise nulls are
    // stored without complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserInfoPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new UserInfoPresenter(apiProvider.get()));
  }

  public static Factory<UserInfoPresenter> create(
      MembersInjector<UserInfoPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new UserInfoPresenter_Factory(membersInjector, apiProvider);
  }
}
