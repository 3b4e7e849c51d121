/*
 * Builds a new BusinessListPresenter on each get call. It takes a client from the provider, passes
 * it to the constructor, and then runs the members injector on the new presenter before returning
 * it. Nothing is cached, so two calls give two presenters. Null constructor arguments are caught
 * only when assertions are enabled.
 */
package com.zallaro.group.ui.business.presenter;

import com.zallaro.base.net.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BusinessListPresenterFactory implements Factory<BusinessListPresenter> {
  private final MembersInjector<BusinessListPresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public BusinessListPresenterFactory(
      MembersInjector<BusinessListPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BusinessListPresenter get() {
    // The presenter exists before member injection, so its constructor cannot rely on injected
    // fields.
    return MembersInjectors.injectMembers(membersInjector, new BusinessListPresenter(apiServiceProvider.get()));
  }

  public static Factory<BusinessListPresenter> create(
      MembersInjector<BusinessListPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new BusinessListPresenterFactory(membersInjector, apiServiceProvider);
  }
}
