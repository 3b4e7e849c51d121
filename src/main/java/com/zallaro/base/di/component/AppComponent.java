/*
 * Gives callers the app's shared RetrofitClient.
 */
package com.zallaro.base.di.component;

import com.zallaro.base.net.RetrofitClient;

public interface AppComponent {
    RetrofitClient retrofitClient();
}
