/*
 * Builds RichTextPresenter instances. Each get creates a new presenter with a RetrofitClient from
 * apiProvider, then runs the members injector on it before returning it. create is a static
 * shorthand for the constructor.
 */
package com.zallaro.group.ui.webview.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class RichTextPresenter_Factory implements Factory<RichTextPresenter> {
  private final MembersInjector<RichTextPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  @Override
  public RichTextPresenter get() {
    return newInstance();
  }

  public RichTextPresenter_Factory(MembersInjector<RichTextPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public RichTextPresenter newInstance() {
    // The presenter is built and then injected, so member injection sees a presenter that already
    // has its client.
    return MembersInjectors.injectMembers(membersInjector, new RichTextPresenter(apiProvider.get()));
  }

  public static Factory<RichTextPresenter> create(MembersInjector<RichTextPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new RichTextPresenter_Factory(membersInjector, apiProvider);
  }
}
