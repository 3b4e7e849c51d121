/*
 * Declares the app's HTTP endpoints for Retrofit, each as an annotated method whose relative path
 * is resolved against the Retrofit base URL. Almost every call returns an RxJava 1 Observable of a
 * RequestInfo envelope whose header code is then checked by ResponseTransformers. Paged lists are
 * typed RequestInfo<BodyInfo<T>> for handleListResponse, single objects RequestInfo<T> for
 * handleResponse, and bare RequestInfo for handleRawResponse. postToUrl is the exception: it
 * returns a Retrofit Call, so the caller executes or enqueues it and no transformer applies.
 */
package com.zallaro.group.api;

import com.zallaro.base.been.BodyInfo;
import com.zallaro.base.been.RequestInfo;
import com.zallaro.group.been.business.Business;
import com.zallaro.group.been.business.BusinessType;
import com.zallaro.group.been.communication.CommListModel;
import com.zallaro.group.been.communication.CommTypeModel;
import com.zallaro.group.been.home.Article;
import com.zallaro.group.been.home.HomeIndex;
import com.zallaro.group.been.main.LoginAuth;
import com.zallaro.group.been.personal.GroupCertModel;
import com.zallaro.group.been.personal.GroupModel;
import com.zallaro.group.been.personal.LoginCode;
import com.zallaro.group.been.personal.MessageModel;
import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.been.personal.OrderModel;
import com.zallaro.group.been.personal.PicCode;
import com.zallaro.group.been.personal.RichContentModel;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.been.personal.WalletDetailModel;
import com.zallaro.group.been.personal.WalletModel;
import com.zallaro.group.been.video.LiveModel;
import com.zallaro.group.been.video.LiveVideoModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    @FormUrlEncoded
    @POST
    Call<RequestInfo<UserModel>> postToUrl(@Url String uri, @FieldMap Map<String, Object> field);

    //获取首页数据
    @GET("mobile/index")
    Observable<RequestInfo<HomeIndex>> getHomeIndex();

    //获取业务订阅正在合作中列表数据
    @GET("business/cooperate/list")
    Observable<RequestInfo<BodyInfo<Business>>> getCooperateBusinessList(@QueryMap Map<String, Integer> map);

    //获取文章列表
    @GET("article/list")
    Observable<RequestInfo<BodyInfo<Article>>> getArticleList(@QueryMap Map<String, Integer> map);

    //直播列表
    @GET("live/mobile/list")
    Observable<RequestInfo<LiveModel>> getLiveList();

    //直播推流地址
    @GET("live/publishurl")
    Observable<RequestInfo<LiveVideoModel>> getLivePublishUrl(@Query("liveId") int liveId);

    //获取帖子列表
    @GET("comm/list")
    Observable<RequestInfo<BodyInfo<CommListModel>>> getCommList(@QueryMap Map<String, Integer> map);

    //评论/回复评论
    @FormUrlEncoded
    @POST("comm/reply")
    Observable<RequestInfo> postReply(@FieldMap Map<String, Object> map);

    //获取帖子评论列表
    @GET("comm/reply/list")
    Observable<RequestInfo<BodyInfo<CommListModel>>> getCommReplyList(@QueryMap Map<String, Integer> map);

    //发帖
    @FormUrlEncoded
    @POST("comm/publish")
    Observable<RequestInfo> publishComm(@FieldMap Map<String, Object> map);

    //app更新升级信息
    @GET("appinfo/upgrade/get")
    Observable<RequestInfo<VersionUpdate>> getVersionUpdate(@Query("appType") int type);

    //帖子类型
    @GET("comm/type")
    Observable<RequestInfo<ArrayList<CommTypeModel>>> getCommTypes();

    //退出登录
    @POST("user/logout")
    Observable<RequestInfo> logout();

    //找回密码
    @FormUrlEncoded
    @POST("user/password/find")
    Observable<RequestInfo> findPassword(@FieldMap Map<String, String> map);

    //获取登录授权码
    @GET("user/auth/getcode")
    Observable<RequestInfo<LoginAuth>> getAuthCode();

    //获取短信验证码
    @FormUrlEncoded
    @POST("sms/getcode")
    Observable<RequestInfo<LoginCode>> getSmsCode(@FieldMap Map<String, String> map);

    //获取图形验证码
    @GET("verifycode/getcode")
    Observable<RequestInfo<PicCode>> getPicCode();

    //更新用户信息
    @FormUrlEncoded
    @POST("user/info/update")
    Observable<RequestInfo> updateUserInfo(@FieldMap Map<String, Object> map);

    //获取个人首页提示
    @GET("mine/tips")
    Observable<RequestInfo<MineTipsModel>> getMineTips();

    //获取钱包信息
    @GET("wallet/info")
    Observable<RequestInfo<WalletModel>> getWalletInfo();

    //获取钱包详情列表
    @GET("wallet/trans")
    Observable<RequestInfo<BodyInfo<WalletDetailModel>>> getWalletTrans(@QueryMap Map<String, Object> map);

    //用户申请提现
    @POST("wallet/withdraw")
    Observable<RequestInfo> withdraw();

    //获取消息列表
    @GET("message/list")
    Observable<RequestInfo<ArrayList<MessageModel>>> getMessageList();

    //标记消息已读
    @FormUrlEncoded
    @POST("message/read")
    Observable<RequestInfo<BodyInfo>> markMessageRead(@Field("messageId") int id);

    //获取七牛云上传token
    @GET("qiniu/upload/token")
    Observable<RequestInfo<UploadTokenModel>> getUploadToken(@Query("type") int type, @Query("count") int count);

    //获取订单列表
    @GET("mine/order/list")
    Observable<RequestInfo<BodyInfo<OrderModel>>> getOrderList(@QueryMap Map<String, Integer> map);

    //获取我的商圈列表
    @GET("user/group/list")
    Observable<RequestInfo<ArrayList<GroupModel>>> getGroupList();

    //获取个人用户信息
    @GET("user/info")
    Observable<RequestInfo<UserModel>> getUserInfo();

    //获取商圈认证信息
    @GET("group/info")
    Observable<RequestInfo<GroupCertModel>> getGroupInfo(@QueryMap Map<String, Integer> map);

    //更新组织商圈信息
    @FormUrlEncoded
    @POST("group/update")
    Observable<RequestInfo> updateGroup(@FieldMap Map<String, Object> map);

    //申请开通小组织商圈
    @FormUrlEncoded
    @POST("group/apply")
    Observable<RequestInfo> applyGroup(@FieldMap Map<String, Object> map);

    //切换当前的商圈状态
    @FormUrlEncoded
    @POST("user/group/switch")
    Observable<RequestInfo> switchGroup(@Field("groupId") int groupId);

    //获取所有业务列表
    @GET("business/list")
    Observable<RequestInfo<BodyInfo<Business>>> getBusinessList(@QueryMap Map<String, Integer> map);

    //获取业务类型列表
    @GET("business/type")
    Observable<RequestInfo<ArrayList<BusinessType>>> getBusinessTypes();

    //获取富文本内容
    @GET("richtext/get")
    Observable<RequestInfo<RichContentModel>> getRichContent(@Query("contentKey") String contentKey);

}
