/*
 * Dagger factory for GroupCertPresenter. get builds a fresh presenter from the provider's
 * RetrofitClient on every call and passes it through the members injector before returning it.
 * create is the static entry point.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupCertPresenter_Factory implements Factory<GroupCertPresenter> {
  private final MembersInjector<GroupCertPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public GroupCertPresenter_Factory(
      MembersInjector<GroupCertPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // Both checks are assert statements and run only when assertions are enabled. With assertions
    // off, a null argument is stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public GroupCertPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new GroupCertPresenter(apiProvider.get()));
  }

  public static Factory<GroupCertPresenter> create(
      MembersInjector<GroupCertPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new GroupCertPresenter_Factory(membersInjector, apiProvider);
  }
}
