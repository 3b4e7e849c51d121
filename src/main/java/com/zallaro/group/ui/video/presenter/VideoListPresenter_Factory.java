/*
 * Builds a PushVideoPresenter for injection. Each get call constructs a new presenter with a value
 * from apiServiceProvider and runs the members injector on it before returning it, so no presenter
 * instance is shared between calls. The constructor's null checks are asserts, active only when
 * assertions are enabled, and create simply calls the constructor.
 */
package com.zallaro.group.ui.video.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.zallaro.base.net.RetrofitClient;

public final class VideoListPresenter_Factory implements Factory<PushVideoPresenter> {
  private final MembersInjector<PushVideoPresenter> presenterProvider;
  private final Provider<RetrofitClient> apiServiceProvider;

  public VideoListPresenter_Factory(MembersInjector<PushVideoPresenter> presenterProvider,
      Provider<RetrofitClient> apiServiceProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PushVideoPresenter get() {
    return MembersInjectors.injectMembers(
        presenterProvider, new PushVideoPresenter(apiServiceProvider.get()));
  }

  public static Factory<PushVideoPresenter> create(MembersInjector<PushVideoPresenter> presenterProvider,
      Provider<RetrofitClient> apiServiceProvider) {
    return new VideoListPresenter_Factory(presenterProvider, apiServiceProvider);
  }
}
