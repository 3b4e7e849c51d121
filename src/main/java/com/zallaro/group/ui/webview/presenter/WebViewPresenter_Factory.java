package com.zallaro.group.ui.webview.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

/**
 * Builds WebViewPresenter instances. Each get creates a new presenter with a RetrofitClient from
 * apiProvider, then runs the members injector on it before returning it. create is a static
 * shorthand for the constructor.
 */
public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  private final MembersInjector<WebViewPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  @Override
  public WebViewPresenter get() {
    return newInstance();
  }

  public WebViewPresenter_Factory(MembersInjector<WebViewPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // Checked only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public WebViewPresenter newInstance() {
    // Can call the protected constructor because the factory is in the same package as
    // WebViewPresenter.
    return MembersInjectors.injectMembers(membersInjector, new WebViewPresenter(apiProvider.get()));
  }

  public static Factory<WebViewPresenter> create(MembersInjector<WebViewPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new WebViewPresenter_Factory(membersInjector, apiProvider);
  }
}
