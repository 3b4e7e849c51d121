/*
 * Declares the Retrofit interface for the referral and lucky-draw screens; each method maps to one
 * HTTP path. Every method returns an RxJava Observable of a RequestInfo wrapping the payload type.
 * The presenters shown here receive only the payload in their success actions. Paged lists pass
 * pageNo and pageSize either as separate query values or inside a query map. Writes go as form
 * fields, and the picture upload goes as one multipart part.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.model.reward.ReferralCodeRanks;
import com.zallaro.group.model.reward.ReferralCodeUsed;
import com.zallaro.group.model.reward.RewardDetail;
import com.zallaro.group.model.reward.RewardRule;
import com.zallaro.group.model.reward.RewardsModel;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Referral code and prize-wheel endpoints of the school app (the campaign list, start and stop go
 * through ApiClient).
 */
public interface RewardApi {
    @GET("referral/list")
    Observable<RequestInfo<ArrayList<ReferralCode>>> getCodes(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("referral/delete")
    Observable<RequestInfo<Object>> deleteCode(@Field("id") int id);

    @FormUrlEncoded
    @POST("referral/add")
    Observable<RequestInfo<ReferralCode>> addCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("referral/edit")
    Observable<RequestInfo<ReferralCode>> editCode(@FieldMap Map<String, String> params);

    @Multipart
    @POST("referral/upload")
    Observable<RequestInfo<UploadResult>> upload(@Part MultipartBody.Part file);

    @GET("referral/info")
    Observable<RequestInfo<ReferralCode>> getCode(@QueryMap Map<String, String> params);

    @GET("referral/detail")
    Observable<RequestInfo<ArrayList<ReferralCodeUsed>>> getUses(@QueryMap Map<String, String> params);

    /**
     * Same paging shape as getCodes, but served from the current-week reward path.
     */
    @GET("referral/reward/curweek")
    Observable<RequestInfo<ArrayList<ReferralCode>>> getCurWeekRewards(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("referral/reward/past")
    Observable<RequestInfo<ArrayList<ReferralCode>>> getPastRewards(@QueryMap Map<String, String> params);

    @GET("referral/rank")
    Observable<RequestInfo<ReferralCodeRanks>> getRank();

    @GET("referral/rule")
    Observable<RequestInfo<RewardRule>> getRule();

    @GET("lucky/detail")
    Observable<RequestInfo<RewardDetail>> getLuckyDetail(@Query("id") String id);

    @GET("lucky/awards")
    Observable<RequestInfo<ArrayList<RewardsModel>>> getAwards(@QueryMap Map<String, String> params);

    /** The key and address of an uploaded picture. */
    class UploadResult {
        public String key;
        public String url;
    }
}
