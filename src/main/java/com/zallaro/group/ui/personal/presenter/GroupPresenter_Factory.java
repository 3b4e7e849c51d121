/*
 * Dagger factory for GroupPresenter. get creates a new presenter with apiProvider's RetrofitClient
 * each time and applies membersInjector before returning it. create forwards its two arguments to
 * the constructor.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupPresenter_Factory implements Factory<GroupPresenter> {
  private final MembersInjector<GroupPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public GroupPresenter_Factory(
      MembersInjector<GroupPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These are assert statements, skipped unless assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public GroupPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new GroupPresenter(apiProvider.get()));
  }

  public static Factory<GroupPresenter> create(
      MembersInjector<GroupPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new GroupPresenter_Factory(membersInjector, apiProvider);
  }
}
