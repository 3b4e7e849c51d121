/*
 * Builds a LivePushPresenter for injection. Each get call constructs a new presenter with a
 * RetrofitClient taken from apiServiceProvider. It then lets the members injector fill the
 * presenter's injected fields before returning it. The null checks in the constructor are asserts,
 * so they run only when assertions are enabled.
 */
package com.zallaro.group.ui.video.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class LivePushPresenter_Factory implements Factory<LivePushPresenter> {
  private final MembersInjector<LivePushPresenter> presenterProvider;
  private final Provider<RetrofitClient> apiServiceProvider;

  public LivePushPresenter_Factory(MembersInjector<LivePushPresenter> presenterProvider,
      Provider<RetrofitClient> apiServiceProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LivePushPresenter get() {
    return MembersInjectors.injectMembers(
        presenterProvider, new LivePushPresenter(apiServiceProvider.get()));
  }

  /**
   * create is a static shortcut for the constructor.
   */
  public static Factory<LivePushPresenter> create(MembersInjector<LivePushPresenter> presenterProvider,
      Provider<RetrofitClient> apiServiceProvider) {
    return new LivePushPresenter_Factory(presenterProvider, apiServiceProvider);
  }
}
