/*
 * A Dagger factory for PostPresenter. get takes a RetrofitClient from the provider, builds a new
 * presenter and applies the members injector, so every call returns a separate instance.
 */
package com.zallaro.group.ui.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class PostPresenterFactory implements Factory<PostPresenter> {
  private final MembersInjector<PostPresenter> membersInjector;

  private final Provider<RetrofitClient> httpClientProvider;

  public PostPresenterFactory(MembersInjector<PostPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public PostPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new PostPresenter(httpClientProvider.get()));
  }

  /**
   * A static helper that builds the factory and returns it typed as a Factory.
   */
  public static Factory<PostPresenter> create(MembersInjector<PostPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    return new PostPresenterFactory(membersInjector, httpClientProvider);
  }
}
