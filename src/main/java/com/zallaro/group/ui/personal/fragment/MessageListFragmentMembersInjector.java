/*
 * Fills MessageListFragment.presenter with a MessagePresenter. Build the injector with create or
 * the constructor, then call injectMembers on each fragment before that fragment uses its
 * presenter.
 */
package com.zallaro.group.ui.personal.fragment;

import com.zallaro.group.ui.personal.presenter.MessagePresenter;

public final class MessageListFragmentMembersInjector implements dagger.MembersInjector<MessageListFragment> {
  private final javax.inject.Provider<MessagePresenter> provider;

  public MessageListFragmentMembersInjector(javax.inject.Provider<MessagePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<MessageListFragment> create(
      javax.inject.Provider<MessagePresenter> provider) {
    return new MessageListFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(MessageListFragment instance) {
    // A null fragment throws a NullPointerException with a message instead of failing at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
