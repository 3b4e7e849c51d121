/*
 * Fills a RichTextActivity's presenter field from a provider. create wraps the provider, and
 * injectMembers rejects a null activity with NullPointerException, otherwise assigning a presenter
 * from the provider.
 */
package com.zallaro.group.ui.webview.activity;

import com.zallaro.group.ui.webview.presenter.RichTextPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RichTextActivity_MembersInjector implements MembersInjector<RichTextActivity> {
  private final Provider<RichTextPresenter> presenterProvider;

  public RichTextActivity_MembersInjector(Provider<RichTextPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RichTextActivity> create(Provider<RichTextPresenter> presenterProvider) {
    return new RichTextActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RichTextActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider on each injection, so the activity gets whatever instance the provider
    // hands out.
    instance.presenter = presenterProvider.get();
  }
}
