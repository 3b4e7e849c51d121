/*
 * Builds a new BusinessTypePresenter on each get call. It takes a client from the provider, passes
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

public final class BusinessTypePresenterFactory implements Factory<BusinessTypePresenter> {
  private final MembersInjector<BusinessTypePresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public BusinessTypePresenterFactory(
      MembersInjector<BusinessTypePresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BusinessTypePresenter get() {
    // The presenter exists before member injection, so its constructor cannot rely on injected
    // fields.
    return MembersInjectors.injectMembers(membersInjector, new BusinessTypePresenter(apiServiceProvider.get()));
  }

  public static Factory<BusinessTypePresenter> create(
      MembersInjector<BusinessTypePresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new BusinessTypePresenterFactory(membersInjector, apiServiceProvider);
  }
}
