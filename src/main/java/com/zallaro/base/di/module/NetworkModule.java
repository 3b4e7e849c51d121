package com.zallaro.base.di.module;

import com.zallaro.base.net.RetrofitClient;

/**
 * Provides the one RetrofitClient of the app; it is built on first use, so it takes the base URL in
 * force at that time.
 */
public class NetworkModule {
    private RetrofitClient retrofitClient;

    public synchronized RetrofitClient provideRetrofitClient() {
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
        return retrofitClient;
    }
}
