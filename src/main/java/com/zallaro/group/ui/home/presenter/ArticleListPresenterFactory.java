/*
 * A Dagger factory for ArticleListPresenter. Each get call takes a RetrofitClient from the
 * provider and passes it to the package-private constructor. It then runs the members injector on
 * the new instance before returning it, so every call gives a new presenter.
 */
package com.zallaro.group.ui.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class ArticleListPresenterFactory implements Factory<ArticleListPresenter> {
  private final MembersInjector<ArticleListPresenter> membersInjector;

  private final Provider<RetrofitClient> httpClientProvider;

  public ArticleListPresenterFactory(MembersInjector<ArticleListPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    // These null checks are Java asserts, so they only run when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ArticleListPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ArticleListPresenter(httpClientProvider.get()));
  }

  /**
   * A static entry point that wraps the constructor and returns the factory typed as a Factory.
   */
  public static Factory<ArticleListPresenter> create(MembersInjector<ArticleListPresenter> membersInjector, Provider<RetrofitClient> httpClientProvider) {
    return new ArticleListPresenterFactory(membersInjector, httpClientProvider);
  }
}
