/*
 * Builds and caches the app's Retrofit service proxies. The constructor resets the static service
 * cache, creates the shared OkHttpClient once, and rebuilds the static Retrofit from the
 * application's base URL. getService then returns one proxy per interface name. All state is
 * static, so each new instance drops previously cached proxies but keeps the same HTTP client.
 * When the API host name is not "ApiHost", the client logs full bodies and accepts every server
 * certificate and host name.
 */
package com.zallaro.base.net;

import com.zallaro.base.BaseApplication;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 获取API Retrofit实例
 */
public class RetrofitClient {
    // 服务对象缓存
    private static HashMap<String,Object> serviceCache;
    // httpClient 对象
    private static OkHttpClient httpClient;
    // retrofit 对象
    private static Retrofit retrofit;

    /**
     * serviceCache and retrofit are set only here. An instance must therefore exist before the
     * static getServiceDeprecated runs, because it reads serviceCache before constructing one.
     */
    public RetrofitClient() {
        serviceCache = new HashMap<>();
        initHttpClient();
        retrofit = buildRetrofit();
    }

    /**
     * This reads the static httpClient, so initHttpClient must run first. Responses are converted
     * with Gson, and calls can return Rx Observables.
     */
    private Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getBaseUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the client is built, and the
     * inner check stops two threads from both building it.
     */
    private void initHttpClient() {
        if (httpClient == null) {
            synchronized (RetrofitClient.class) {
                if (httpClient == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    // Host name "ApiHost" selects the default TLS setup with logging off. Any
                    // other name selects body logging and the all-accepting socket factory and
                    // verifier.
                    if (BaseApplication.getInstance().getApiHostName().equals("ApiHost")) {
                        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
                        httpClient = new OkHttpClient.Builder()
                                .addInterceptor(logging)
                                .addInterceptor(new HeaderInterceptor())
                                .build();
                    } else {
                        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                        // HeaderInterceptor is added before logging, so the logged request already
                        // includes the added headers.
                        httpClient = new OkHttpClient.Builder()
                                .sslSocketFactory(createSslSocketFactory())
                                .hostnameVerifier(new TrustAllHostnameVerifier())
                                .addInterceptor(new HeaderInterceptor())
                                .addInterceptor(logging)
                                .build();
                    }
                }
            }
        }
    }

    /**
     * 创建API实例
     */
    private static <T> T createService(Class<T> serviceClass) {
        // Uses the static retrofit built by the most recent constructor call.
        return retrofit.create(serviceClass);
    }

    /**
     * 单例获取API
     */
    public <T> T getService(final Class<T> serviceClass){
        // Keyed by the interface's fully qualified name. The first call creates the proxy, and
        // later calls return the same object until another instance resets the cache.
        if (serviceCache.containsKey(serviceClass.getName())) {
            return (T) serviceCache.get(serviceClass.getName());
        } else {
            T service = createService(serviceClass);
            serviceCache.put(serviceClass.getName(), service);
            return service;
        }
    }

    /**
     * 单例获取服务接口实例
     */
    @Deprecated
    public static <T> T getServiceDeprecated(final Class<T> serviceClass){
        if (serviceCache.containsKey(serviceClass.getName())) {
            return (T) serviceCache.get(serviceClass.getName());
        } else {
            // A miss builds a new instance, which replaces the cache. For example,
            // getServiceDeprecated(A) then getServiceDeprecated(B) leaves only B cached, so the
            // next request for A rebuilds its proxy.
            new RetrofitClient();
            T service = createService(serviceClass);
            serviceCache.put(serviceClass.getName(), service);
            return service;
        }
    }

    public OkHttpClient getHttpClient() {
        // initHttpClient does nothing once the client exists, so this returns the one shared
        // client.
        initHttpClient();
        return httpClient;
    }



    /**
     * 创建信任所有证书的SSLSocketFactory
     */
    private static SSLSocketFactory createSslSocketFactory() {
        // Returns null if the TLS context cannot be created or initialised; the exception is only
        // printed.
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and the custom trust
            // manager alone decides server trust.
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    // 自定义的信任验证类
    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }
        /**
         * Returning without throwing accepts every server chain, whatever its issuer or validity.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array means no issuers are advertised.
            return new X509Certificate[0];
        }
    }
    // 自定义的hostnameVerifier类
    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Accepts any host name for any certificate.
            return true;
        }
    }
}
