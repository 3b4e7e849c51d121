/*
 * Builds PasswordPresenter instances for dependency injection. Each get constructs a presenter
 * with a RetrofitClient taken from the provider, then runs the members injector on it. The static
 * create method wraps the two dependencies in a new factory.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PersonalPresenterFactory implements Factory<PasswordPresenter> {
  private final MembersInjector<PasswordPresenter> get;

  private final Provider<RetrofitClient> netProvider;

  public PersonalPresenterFactory(
      MembersInjector<PasswordPresenter> get, Provider<RetrofitClient> netProvider) {
    // These asserts run only when assertions are enabled. Otherwise null dependencies are stored
    // as given.
    assert get != null;
    this.get = get;
    assert netProvider != null;
    this.netProvider = netProvider;
  }

  @Override
  public PasswordPresenter get() {
    // Every call returns a new presenter; nothing is cached.
    return MembersInjectors.injectMembers(get, new PasswordPresenter(netProvider.get()));
  }

  public static Factory<PasswordPresenter> create(
      MembersInjector<PasswordPresenter> get, Provider<RetrofitClient> netProvider
      ) {
    return new PersonalPresenterFactory(
        get, netProvider);
  }
}
