/*
 * Fills the presenter field of a PushVideoListFragment from a provider, calling the provider again
 * on each injection. A null fragment throws NullPointerException. The null check on the provider
 * is an assert, so it runs only when assertions are enabled.
 */
package com.zallaro.group.ui.video.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.zallaro.group.ui.video.presenter.LivePushPresenter;

public final class PushVideoListFragment_MembersInjector implements MembersInjector<PushVideoListFragment> {
  private final Provider<LivePushPresenter> presenterProvider;

  public PushVideoListFragment_MembersInjector(Provider<LivePushPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PushVideoListFragment> create(
      Provider<LivePushPresenter> presenterProvider) {
    return new PushVideoListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PushVideoListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
