/*
 * Dagger members injector for PushVideoActivity. Each injectMembers call sets the activity's
 * presenter field from the provider's get() and rejects a null activity with NullPointerException;
 * create is the static way to build one.
 */
package com.zallaro.group.ui.video.activity;

import com.zallaro.group.ui.video.presenter.PushVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushVideoActivity_Factory implements MembersInjector<PushVideoActivity> {
  private final Provider<PushVideoPresenter> presenterProvider;

  public PushVideoActivity_Factory(Provider<PushVideoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PushVideoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PushVideoActivity> create(
      Provider<PushVideoPresenter> presenterProvider) {
    return new PushVideoActivity_Factory(presenterProvider);
  }
}
