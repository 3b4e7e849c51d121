/*
 * Supplies WalletDetailPresenter instances for dependency injection. Each get creates a presenter
 * with the RetrofitClient from the provider, then lets the members injector fill its injected
 * fields. create is the static entry that builds the factory from these two dependencies.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class WalletDetailPresenterFactory implements Factory<WalletDetailPresenter> {

    private final MembersInjector<WalletDetailPresenter> membersInjector;
    private final Provider<RetrofitClient> netProvider;

    public WalletDetailPresenterFactory(MembersInjector<WalletDetailPresenter> membersInjector, Provider<RetrofitClient> netProvider) {
        // Null checks apply only with assertions enabled; otherwise nulls are stored and show up
        // when get is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert netProvider != null;
        this.netProvider = netProvider;
    }

    @Override
    public WalletDetailPresenter get() {
        // A new presenter is built on each call, so every screen using this factory gets its own
        // instance.
        return MembersInjectors.injectMembers(membersInjector, new WalletDetailPresenter(netProvider.get()));
    }

    public static Factory<WalletDetailPresenter> create(MembersInjector<WalletDetailPresenter> membersInjector, Provider<RetrofitClient> netProvider) {
        return new WalletDetailPresenterFactory(membersInjector, netProvider);
    }
}
