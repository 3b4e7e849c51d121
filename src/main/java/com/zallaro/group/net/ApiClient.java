package com.zallaro.group.net;

import com.zallaro.base.BaseApplication;
import com.zallaro.base.net.HeaderInterceptor;
import com.zallaro.group.been.personal.LoginCode;
import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.home.VerifycodeModel;
import com.zallaro.group.model.home.VersionUpdate;
import com.zallaro.group.model.reward.RewardListModel;
import com.zallaro.group.model.setting.FeedbackModel;
import com.zallaro.group.model.workbench.GroupAccountModel;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;
import rx.functions.Func1;

/**
 * 机构端接口客户端：请求发往 BaseApplication.getBaseUrl()，应答为 RequestInfo{h, b}
 */
public class ApiClient {

    interface ApiStore {
        @FormUrlEncoded
        @POST
        Call<RequestInfo<GroupAccountModel>> post(@Url String path, @FieldMap Map<String, String> params);

        @GET("appinfo/upgrade/get")
        Observable<RequestInfo<VersionUpdate>> checkVersion(@Query("appType") String appType);

        @GET("lucky/list")
        Observable<RequestInfo<ArrayList<RewardListModel>>> getRewardList(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Observable<RequestInfo<Object>> postAction(@Url String path, @FieldMap Map<String, String> params);

        @GET("account/verifycode")
        Observable<RequestInfo<VerifycodeModel>> getVerifycode();

        @FormUrlEncoded
        @POST("account/sms/code")
        Observable<RequestInfo<LoginCode>> getSmsCode(@FieldMap Map<String, String> params);

        @GET("feedback/list")
        Observable<RequestInfo<ArrayList<FeedbackModel>>> getFeedbackList(@QueryMap Map<String, String> params);
    }

    private static ApiClient instance;

    private final String baseUrl;
    private final ApiStore apiStore;

    /**
     * A new client is built when the base URL setting changes.
     */
    public static synchronized ApiClient getInstance() {
        String baseUrl = BaseApplication.getInstance().getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        apiStore = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiStore.class);
    }

    /**
     * 登录等表单提交
     */
    public Call<RequestInfo<GroupAccountModel>> post(String path, Map<String, String> params) {
        return apiStore.post(path, params);
    }

    public Observable<RequestInfo<VersionUpdate>> checkVersion(String appType) {
        return apiStore.checkVersion(appType);
    }

    public Observable<RequestInfo<ArrayList<RewardListModel>>> getRewardList(Map<String, String> params) {
        return apiStore.getRewardList(params);
    }

    /**
     * 提交操作（应答无数据）
     */
    public Observable<RequestInfo<Object>> postAction(String path, Map<String, String> params) {
        return apiStore.postAction(path, params);
    }

    public Observable<RequestInfo<VerifycodeModel>> getVerifycode() {
        return apiStore.getVerifycode();
    }

    public Observable<RequestInfo<LoginCode>> getSmsCode(Map<String, String> params) {
        return apiStore.getSmsCode(params);
    }

    public Observable<RequestInfo<ArrayList<FeedbackModel>>> getFeedbackList(Map<String, String> params) {
        return apiStore.getFeedbackList(params);
    }

    public Observable<RequestInfo<RequestInfo>> startLotteryRequest(String luckyId) {
        return lotteryRequest("lucky/start", luckyId);
    }

    public Observable<RequestInfo<RequestInfo>> stopLotteryRequest(String luckyId) {
        return lotteryRequest("lucky/stop", luckyId);
    }

    /**
     * The caller reads the whole answer (its head), so the answer is handed on as the body.
     */
    private Observable<RequestInfo<RequestInfo>> lotteryRequest(String path, String luckyId) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("luckyId", luckyId);
        return apiStore.postAction(path, params).map(new Func1<RequestInfo<Object>, RequestInfo<RequestInfo>>() {
            @Override
            public RequestInfo<RequestInfo> call(RequestInfo<Object> info) {
                RequestInfo<RequestInfo> result = new RequestInfo<>();
                result.head = info.head;
                result.body = info;
                return result;
            }
        });
    }
}
