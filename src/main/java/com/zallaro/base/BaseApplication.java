package com.zallaro.base;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zallaro.base.di.component.AppComponent;
import com.zallaro.base.di.component.DaggerAppComponent;
import com.zallaro.base.di.module.NetworkModule;
import com.zallaro.base.utils.FrescoConfigFactory;

/**
 * Application base: holds the network module and the app component that the screens' components are
 * built from, and answers the request settings (base URL, token, user agent) the HTTP clients use.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;
    private NetworkModule networkModule;
    private AppComponent appComponent;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        networkModule = new NetworkModule();
        appComponent = DaggerAppComponent.builder().setNetworkModule(networkModule).build();
        Fresco.initialize(this, FrescoConfigFactory.createConfig(this, "cache/images",
                networkModule.provideRetrofitClient().getHttpClient()));
    }

    /**
     * The system property app.base.url when it is set, else the string resource base_url.
     */
    public String getBaseUrl() {
        String url = System.getProperty("app.base.url");
        return TextUtils.isEmpty(url) ? getString(R.string.base_url) : url;
    }

    public String getApiHostName() {
        return getString(R.string.api_host_name);
    }

    public NetworkModule getNetworkModule() {
        return networkModule;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public abstract String getToken();

    public abstract String getUserAgent();
}
