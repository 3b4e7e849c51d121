/*
 * Dagger factory for GroupLogoPresenter. Each get call makes a new presenter around the
 * RetrofitClient from apiProvider and runs membersInjector on it. create just forwards both
 * arguments to the constructor.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupLogoPresenter_Factory implements Factory<GroupLogoPresenter> {
  private final MembersInjector<GroupLogoPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public GroupLogoPresenter_Factory(
      MembersInjector<GroupLogoPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These checks are assert statements, active only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public GroupLogoPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new GroupLogoPresenter(apiProvider.get()));
  }

  public static Factory<GroupLogoPresenter> create(
      MembersInjector<GroupLogoPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new GroupLogoPresenter_Factory(membersInjector, apiProvider);
  }
}
