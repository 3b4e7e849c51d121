/*
 * Sets SettingFragment.presenter to a SettingsPresenter taken from the provider supplied through
 * create or the constructor. That provider is the injector's only state.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.SettingsPresenter;

public final class SettingFragmentMembersInjector implements dagger.MembersInjector<SettingFragment> {
  private final javax.inject.Provider<SettingsPresenter> provider;

  public SettingFragmentMembersInjector(javax.inject.Provider<SettingsPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<SettingFragment> create(
      javax.inject.Provider<SettingsPresenter> provider) {
    return new SettingFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's binding, not this class, decides whether each fragment gets a new presenter.
    instance.presenter = provider.get();
  }
}
