/*
 * Supplies SettingsPresenter instances for dependency injection. Each get builds a presenter
 * around the RetrofitClient from the provider, then runs the members injector on it. create is the
 * static way to obtain such a factory from the two dependencies.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.net.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {

    private final MembersInjector<SettingsPresenter> membersInjector;
    private final Provider<RetrofitClient> netProvider;

    public SettingsPresenterFactory(MembersInjector<SettingsPresenter> membersInjector, Provider<RetrofitClient> netProvider) {
        // These asserts take effect only with assertions enabled; without them a null dependency
        // is kept and fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert netProvider != null;
        this.netProvider = netProvider;
    }

    @Override
    public SettingsPresenter get() {
        // Every call constructs a fresh presenter, so callers do not share instances through this
        // factory.
        return MembersInjectors.injectMembers(membersInjector, new SettingsPresenter(netProvider.get()));
    }

    public static Factory<SettingsPresenter> create(MembersInjector<SettingsPresenter> membersInjector, Provider<RetrofitClient> netProvider) {
        return new SettingsPresenterFactory(membersInjector, netProvider);
    }
}
