/*
 * Assigns a ProfilePresenter from the held provider to PersonEditFragment.presenter. The injector
 * keeps no per-fragment state, so the same instance can inject many fragments.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.ProfilePresenter;

public final class PersonEditFragmentMembersInjector
    implements dagger.MembersInjector<PersonEditFragment> {
  private final javax.inject.Provider<ProfilePresenter> provider;

  public PersonEditFragmentMembersInjector(javax.inject.Provider<ProfilePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<PersonEditFragment> create(
      javax.inject.Provider<ProfilePresenter> provider) {
    return new PersonEditFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(PersonEditFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Because the field is accessed directly, the presenter field must remain non-private.
    instance.presenter = provider.get();
  }
}
