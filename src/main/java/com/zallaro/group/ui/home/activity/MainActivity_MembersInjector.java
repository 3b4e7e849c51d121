/*
 * Dagger members injector that fills MainActivity's presenter field from a provider. One instance
 * is built per provider, and every injectMembers call assigns whatever that provider returns.
 */
package com.zallaro.group.ui.home.activity;

import com.zallaro.group.ui.home.presenter.MinePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector
    implements MembersInjector<MainActivity> {
  private final Provider<MinePresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<MinePresenter> presenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MinePresenter> presenterProvider) {  
      return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
