/*
 * Writes a GroupPresenter into a GroupListFragment's presenter field each time injectMembers is
 * called. The presenter comes from the provider given at construction.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.GroupPresenter;

public final class GroupListFragmentMembersInjector implements dagger.MembersInjector<GroupListFragment> {
  private final javax.inject.Provider<GroupPresenter> provider;

  public GroupListFragmentMembersInjector(javax.inject.Provider<GroupPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<GroupListFragment> create(
      javax.inject.Provider<GroupPresenter> provider) {
    return new GroupListFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(GroupListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is set directly rather than through a setter, so it has to stay non-private and
    // reachable from this package.
    instance.presenter = provider.get();
  }
}
