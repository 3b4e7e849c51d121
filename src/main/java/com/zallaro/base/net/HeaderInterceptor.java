/*
 * OkHttp interceptor that adds identifying headers to every outgoing request: the user agent, the
 * device IMEI, a fixed client tag, and the auth token when one is set.
 */
package com.zallaro.base.net;

import android.text.TextUtils;

import com.zallaro.base.BaseApplication;
import com.zallaro.base.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * header请求拦截
 */

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 表头信息构造
        Request.Builder builder = chain.request().newBuilder();
        builder.header("UA", BaseApplication.getInstance().getUserAgent())
                .header("IMEI", DeviceUtils.getImei())
                .header("x-auth-c", "android");
        // The token header is added only when the token is non-empty, so anonymous requests carry
        // no x-auth-token. header() replaces any existing value with the same name.
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getToken())) {
            builder.header("x-auth-token", BaseApplication.getInstance().getToken());
        }
        return chain.proceed(builder.build());
    }
}
