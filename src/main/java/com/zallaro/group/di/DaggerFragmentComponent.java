/*
 * Builds a fragment's injector the same way the activity component does. The difference is that
 * the fragment module supplies two objects, the fragment and its activity. The ScreenInjector
 * therefore holds four objects: a Retrofit client, the fragment, the activity and the application.
 * The Retrofit client comes from the app component when set, otherwise from a network module that
 * `build` supplies when none was given.
 */
package com.zallaro.group.di;

import com.zallaro.base.BaseApplication;
import com.zallaro.base.di.component.AppComponent;
import com.zallaro.base.di.module.FragmentModule;
import com.zallaro.base.di.module.NetworkModule;

public final class DaggerFragmentComponent implements FragmentComponent {
  private final ScreenInjector screenInjector;

  private DaggerFragmentComponent(Builder builder) {
    // The app component takes priority over the network module; `build` guarantees that one of
    // them is non-null. Both the fragment and its activity come from the same module, so
    // presenters can ask for either by type.
    this.screenInjector = new ScreenInjector(
        builder.appComponent != null ? builder.appComponent.retrofitClient()
            : builder.networkModule.provideRetrofitClient(),
        builder.fragmentModule.provideFragment(), builder.fragmentModule.provideActivity(),
        BaseApplication.getInstance());
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(Object fragment) {
    screenInjector.inject(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;
    private NetworkModule networkModule;
    private FragmentModule fragmentModule;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = appComponent;
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = networkModule;
      return this;
    }

    public Builder setFragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = fragmentModule;
      return this;
    }

    public FragmentComponent build() {
      // Without a fragment module there is neither a fragment nor an activity to offer, so `build`
      // fails at once.
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      // A default network module is made only when no app component is set; otherwise any network
      // module that was set goes unused.
      if (appComponent == null && networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerFragmentComponent(this);
    }
  }
}
