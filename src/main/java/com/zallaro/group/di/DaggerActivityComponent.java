/*
 * Builds an activity's injector. The Builder collects an app component, a network module and an
 * activity module, and `build` turns them into a ScreenInjector holding a Retrofit client, the
 * activity and the application. The Retrofit client comes from the app component when one is set,
 * otherwise from the network module, which `build` creates when neither is given. `inject` hands
 * each activity to that one injector, which fills its presenter field.
 */
package com.zallaro.group.di;

import com.zallaro.base.BaseApplication;
import com.zallaro.base.di.component.AppComponent;
import com.zallaro.base.di.module.ActivityModule;
import com.zallaro.base.di.module.NetworkModule;

public final class DaggerActivityComponent implements ActivityComponent {
  private final ScreenInjector screenInjector;

  /**
   * An app component wins over a network module when both are set. `build` makes sure at least one
   * of them is non-null before this runs. These three objects are the only values the injector can
   * pass to presenters, matched by type.
   */
  private DaggerActivityComponent(Builder builder) {
    this.screenInjector = new ScreenInjector(
        builder.appComponent != null ? builder.appComponent.retrofitClient()
            : builder.networkModule.provideRetrofitClient(),
        builder.activityModule.provideActivity(), BaseApplication.getInstance());
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(Object activity) {
    screenInjector.inject(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;
    private NetworkModule networkModule;
    private ActivityModule activityModule;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = appComponent;
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = networkModule;
      return this;
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      this.activityModule = activityModule;
      return this;
    }

    public ActivityComponent build() {
      // With no activity module there is no activity to inject against, so `build` fails before
      // anything is created.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // A default network module is made only when there is no app component. When an app
      // component is present, any network module that was set is ignored.
      if (appComponent == null && networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerActivityComponent(this);
    }
  }
}
