/*
 * Builds an AppComponent around one NetworkModule and answers retrofitClient from it, so every
 * call returns the client that module caches. The builder takes an optional module and creates its
 * own when none was set.
 */
package com.zallaro.base.di.component;

import com.zallaro.base.di.module.NetworkModule;
import com.zallaro.base.net.RetrofitClient;

public final class DaggerAppComponent implements AppComponent {
  private final NetworkModule networkModule;

  private DaggerAppComponent(Builder builder) {
    this.networkModule = builder.networkModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public RetrofitClient retrofitClient() {
    return networkModule.provideRetrofitClient();
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {}

    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = networkModule;
      return this;
    }

    public AppComponent build() {
      // With no module set, build makes a fresh NetworkModule, whose client is separate from one
      // held by any other module.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }
  }
}
