/*
 * Builds one Retrofit service over OkHttp and exposes each endpoint as a thin wrapper. getInstance
 * reads the current base URL on every call and replaces the cached client when the URL differs. An
 * ApiClient that a caller holds on to keeps its old address. Each request first passes
 * HeaderInterceptor and then an interceptor that adds the stored token. Most methods return cold
 * Observables that send their request only when subscribed. post instead returns a Call that the
 * caller must execute or enqueue. The two lottery methods reuse postAction and rewrap its answer.
 */
package com.zallaro.group.net;

import android.text.TextUtils;

import com.zallaro.base.BaseApplication;
import com.zallaro.base.net.HeaderInterceptor;
import com.zallaro.group.been.personal.LoginCode;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.home.VerifycodeModel;
import com.zallaro.group.model.home.VersionUpdate;
import com.zallaro.group.model.reward.RewardListModel;
import com.zallaro.group.model.setting.FeedbackModel;
import com.zallaro.group.model.addchain.AddchainFreeModel;
import com.zallaro.group.model.addchain.PrePayInfo;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.model.statistics.FlowStatisModel;
import com.zallaro.group.model.statistics.FlowTrendStatisModel;
import com.zallaro.group.model.statistics.OrderStatisModel;
import com.zallaro.group.model.statistics.OrderTrendStatisModel;
import com.zallaro.group.model.workbench.AreaModel;
import com.zallaro.group.model.workbench.AuthInfoModel;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.ChainFeeModel;
import com.zallaro.group.model.workbench.ChainListModel;
import com.zallaro.group.model.workbench.ChainModel;
import com.zallaro.group.model.workbench.ChainNameCheckModel;
import com.zallaro.group.model.workbench.FinancialModel;
import com.zallaro.group.model.workbench.GroupAccountModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.model.workbench.SuperGroupModel;
import com.zallaro.group.model.workbench.UnjoinedChainModel;

import com.zallaro.group.util.PrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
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
        /**
         * Form-encoded POST to a caller-given path. Retrofit rejects a null key or value in the
         * field map when it builds the request.
         */
        @FormUrlEncoded
        @POST
        Call<RequestInfo<GroupAccountModel>> post(@Url String path, @FieldMap Map<String, String> params);

        /**
         * The app type is sent as the appType query parameter.
         */
        @GET("appinfo/upgrade/get")
        Observable<RequestInfo<VersionUpdate>> checkVersion(@Query("appType") String appType);

        /**
         * Every map entry becomes a query parameter. As with field maps, null keys or values are
         * rejected.
         */
        @GET("lucky/list")
        Observable<RequestInfo<ArrayList<RewardListModel>>> getRewardList(@QueryMap Map<String, String> params);

        /**
         * Same form POST as post, but with an untyped body. The lottery calls below also go
         * through it.
         */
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

        @GET("account/organs")
        Observable<RequestInfo<ArrayList<GroupCharacter>>> getGroupList();

        /**
         * The organ id is sent as the organId query parameter.
         */
        @GET("organ/main")
        Observable<RequestInfo<SuperGroupModel>> getSuperGroup(@Query("organId") int organId);

        @GET("organ/chains")
        Observable<RequestInfo<ArrayList<BranchGroupModel>>> getBranchGroups(@Query("organId") int organId);

        /**
         * The group id is sent as a form field, and the answer lists CompetenceInfo entries.
         */
        @FormUrlEncoded
        @POST("chain/switch")
        Observable<RequestInfo<ArrayList<CompetenceInfo>>> switchChain(@Field("groupId") int groupId);

        @GET("chain/list")
        Observable<RequestInfo<ChainListModel>> getChainList(@Query("keyword") String keyword);

        /**
         * Paging or filter values come in only through the map, so the caller chooses all of the
         * parameter names.
         */
        @GET("chain/unjoined")
        Observable<RequestInfo<ArrayList<UnjoinedChainModel>>> getUnjoinedChains(@QueryMap Map<String, String> params);

        @GET("chain/info")
        Observable<RequestInfo<ChainModel>> getChainInfo(@Query("id") String id);

        @GET("chain/name/check")
        Observable<RequestInfo<ChainNameCheckModel>> checkChainName(@QueryMap Map<String, String> params);

        /**
         * The type and count are sent as query parameters. The result type is the same
         * UploadTokenModel that ImageCompressor fills with compressed file paths.
         */
        @GET("qiniu/upload/token")
        Observable<RequestInfo<UploadTokenModel>> getUploadToken(@Query("type") int type, @Query("count") int count);

        @GET("area/list")
        Observable<RequestInfo<ArrayList<AreaModel>>> getAreas();

        @GET("organ/auth/info")
        Observable<RequestInfo<AuthInfoModel>> getAuthInfo();

        @GET("organ/chain/fee")
        Observable<RequestInfo<ArrayList<ChainFeeModel>>> getChainFeeList();

        @GET("organ/chain/price")
        Observable<RequestInfo<AddchainFreeModel>> getAddchainFree();

        /**
         * Form POST whose fields the caller supplies. The answer carries the prepay information.
         */
        @FormUrlEncoded
        @POST("organ/chain/prepay")
        Observable<RequestInfo<PrePayInfo>> getPrePayInfo(@FieldMap Map<String, String> params);

        @GET("wallet/group/list")
        Observable<RequestInfo<ArrayList<FinancialModel>>> getFinancials();

        /**
         * GET to a caller-chosen path, with the map appended as query parameters.
         */
        @GET
        Observable<RequestInfo<ArrayList<AccountDetailModel>>> getAccountDetails(@Url String path, @QueryMap Map<String, String> params);

        @GET("stats/visit/summary")
        Observable<RequestInfo<FlowStatisModel>> getFlowStatis();

        /**
         * The trend range or filter comes entirely from the caller's map.
         */
        @GET("stats/visit/trend")
        Observable<RequestInfo<ArrayList<FlowTrendStatisModel>>> getFlowTrend(@QueryMap Map<String, String> params);

        @GET("stats/order/summary")
        Observable<RequestInfo<OrderStatisModel>> getOrderStatis();

        /**
         * The order trend works like the visit trend: caller-supplied query map, answer as a list.
         */
        @GET("stats/order/trend")
        Observable<RequestInfo<ArrayList<OrderTrendStatisModel>>> getOrderTrend(@QueryMap Map<String, String> params);
    }

    /**
     * Read and replaced only inside the synchronized getInstance, so threads never build two
     * clients for the same URL at once.
     */
    private static ApiClient instance;

    /**
     * Kept only to compare with the current setting in getInstance.
     */
    private final String baseUrl;
    private final ApiStore apiStore;

    /**
     * A new client is built when the base URL setting changes.
     */
    public static synchronized ApiClient getInstance() {
        // Read on every call, so a changed setting takes effect on the next getInstance.
        String baseUrl = BaseApplication.getInstance().getBaseUrl();
        // Example: the base URL changes from A to B. The next call builds a client for B, while
        // Observables already created from the A client still send their requests to A.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // OkHttp runs application interceptors in the order they are added. If both set
        // x-auth-token, the token interceptor runs second and its value wins.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The school app keeps its own sign-in token (see LoginActivity).
                        String token = PrefUtil.getString(BaseApplication.getInstance(), "com.key.token");
                        // A null or empty token sends the request unchanged, so calls made before
                        // sign-in carry no token header.
                        if (TextUtils.isEmpty(token)) {
                            return chain.proceed(chain.request());
                        }
                        // header() replaces any existing value with the same name rather than
                        // adding a second one. The token is read per request, so a token saved
                        // after the client was built is still used.
                        return chain.proceed(chain.request().newBuilder().header("x-auth-token", token).build());
                    }
                })
                .build();
        // RxJavaCallAdapterFactory.create() runs each request synchronously on the thread that
        // subscribes. Callers pick the threads themselves. Gson turns each JSON answer into the
        // declared RequestInfo type.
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
        // Returns a Call that is not started yet. A Call can run only once, so a retry needs clone
        // or a new post.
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
        // Callers that only need success or failure subscribe to this. The body type is Object, so
        // any body Gson finds stays untyped.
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

    public Observable<RequestInfo<ArrayList<GroupCharacter>>> getGroupList() {
        return apiStore.getGroupList();
    }

    public Observable<RequestInfo<SuperGroupModel>> getSuperGroup(int organId) {
        return apiStore.getSuperGroup(organId);
    }

    public Observable<RequestInfo<ArrayList<BranchGroupModel>>> getBranchGroups(int organId) {
        return apiStore.getBranchGroups(organId);
    }

    /**
     * Sends the group id as a form field and returns the competence list of the group switched to.
     */
    public Observable<RequestInfo<ArrayList<CompetenceInfo>>> switchChain(int groupId) {
        return apiStore.switchChain(groupId);
    }

    public Observable<RequestInfo<ChainListModel>> getChainList(String keyword) {
        return apiStore.getChainList(keyword);
    }

    public Observable<RequestInfo<ArrayList<UnjoinedChainModel>>> getUnjoinedChains(Map<String, String> params) {
        return apiStore.getUnjoinedChains(params);
    }

    public Observable<RequestInfo<ChainModel>> getChainInfo(String id) {
        return apiStore.getChainInfo(id);
    }

    public Observable<RequestInfo<ChainNameCheckModel>> checkChainName(Map<String, String> params) {
        return apiStore.checkChainName(params);
    }

    /**
     * Passes the type and count straight through as query values.
     */
    public Observable<RequestInfo<UploadTokenModel>> getUploadToken(int type, int count) {
        return apiStore.getUploadToken(type, count);
    }

    public Observable<RequestInfo<ArrayList<AreaModel>>> getAreas() {
        return apiStore.getAreas();
    }

    public Observable<RequestInfo<AuthInfoModel>> getAuthInfo() {
        return apiStore.getAuthInfo();
    }

    public Observable<RequestInfo<ArrayList<ChainFeeModel>>> getChainFeeList() {
        return apiStore.getChainFeeList();
    }

    public Observable<RequestInfo<AddchainFreeModel>> getAddchainFree() {
        return apiStore.getAddchainFree();
    }

    public Observable<RequestInfo<PrePayInfo>> getPrePayInfo(Map<String, String> params) {
        return apiStore.getPrePayInfo(params);
    }

    public Observable<RequestInfo<ArrayList<FinancialModel>>> getFinancials() {
        return apiStore.getFinancials();
    }

    /**
     * @param path the list the caller names (balance or expected-income entries)
     */
    public Observable<RequestInfo<ArrayList<AccountDetailModel>>> getAccountDetails(String path, Map<String, String> params) {
        // Both the path and the query map come from the caller, so the same method serves several
        // account lists.
        return apiStore.getAccountDetails(path, params);
    }

    public Observable<RequestInfo<FlowStatisModel>> getFlowStatis() {
        return apiStore.getFlowStatis();
    }

    public Observable<RequestInfo<ArrayList<FlowTrendStatisModel>>> getFlowTrend(Map<String, String> params) {
        return apiStore.getFlowTrend(params);
    }

    public Observable<RequestInfo<OrderStatisModel>> getOrderStatis() {
        return apiStore.getOrderStatis();
    }

    /**
     * Last of the direct endpoint wrappers; the lottery helpers below add a mapping step.
     */
    public Observable<RequestInfo<ArrayList<OrderTrendStatisModel>>> getOrderTrend(Map<String, String> params) {
        return apiStore.getOrderTrend(params);
    }

    /**
     * Posts the id to lucky/start through lotteryRequest.
     */
    public Observable<RequestInfo<RequestInfo>> startLotteryRequest(String luckyId) {
        return lotteryRequest("lucky/start", luckyId);
    }

    /**
     * Same as startLotteryRequest but posts to lucky/stop.
     */
    public Observable<RequestInfo<RequestInfo>> stopLotteryRequest(String luckyId) {
        return lotteryRequest("lucky/stop", luckyId);
    }

    /**
     * The caller reads the whole answer (its head), so the answer is handed on as the body.
     */
    private Observable<RequestInfo<RequestInfo>> lotteryRequest(String path, String luckyId) {
        // A new map on every call, holding only luckyId. A null id makes Retrofit reject the field
        // map.
        Map<String, String> params = new java.util.HashMap<>();
        params.put("luckyId", luckyId);
        // The mapping runs once for each answer from the postAction Observable. Errors pass
        // through to the caller without being mapped.
        return apiStore.postAction(path, params).map(new Func1<RequestInfo<Object>, RequestInfo<RequestInfo>>() {
            @Override
            public RequestInfo<RequestInfo> call(RequestInfo<Object> info) {
                RequestInfo<RequestInfo> result = new RequestInfo<>();
                // The head is copied to the outer level, so callers read it the same way as on
                // other answers.
                result.head = info.head;
                // The whole original answer, with its own head and untyped body, becomes the body.
                // Example: an answer with head h and body b comes out as head h and body {head h,
                // body b}.
                result.body = info;
                return result;
            }
        });
    }
}
