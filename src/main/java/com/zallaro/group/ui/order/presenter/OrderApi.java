/*
 * Declares the order and wallet endpoints as a Retrofit service. Each method returns an RxJava
 * Observable of a RequestInfo, whose head and body BizPresenter.request unwraps. Presenters obtain
 * the service with RetrofitClient.getService(OrderApi.class) and pass these Observables straight
 * to request.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.greendao.User;
import com.zallaro.group.been.personal.LoginCode;
import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.model.order.FacePayOrderInfoModel;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.model.order.OrderResult;
import com.zallaro.group.model.order.UserAccountModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Order and wallet endpoints of the school app: walk-in sales, a student's orders, the institution
 * wallet.
 */
public interface OrderApi {
    @FormUrlEncoded
    @POST("sms/getcode")
    Observable<RequestInfo<LoginCode>> getSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/facepay/create")
    Observable<RequestInfo<FacePayOrderInfoModel>> createOrder(@FieldMap Map<String, String> params);

    /**
     * The trade number goes in the URL query, and the body is read as an OrderResult.
     */
    @GET("order/facepay/info")
    Observable<RequestInfo<OrderResult>> getOrderInfo(@Query("outTradeNo") String outTradeNo);

    @GET("order/list")
    Observable<RequestInfo<ArrayList<OrderModel>>> getOrders(@QueryMap Map<String, String> params);

    @GET("order/detail")
    Observable<RequestInfo<OrderModel>> getOrderDetail(@Query("orderId") String orderId);

    /**
     * Both values go as form fields, and the answer's body is the changed order, which
     * OrderDetailPresenter shows again.
     */
    @FormUrlEncoded
    @POST("order/modifyprice")
    Observable<RequestInfo<OrderModel>> modifyPrice(@Field("orderId") String orderId, @Field("price") String price);

    /**
     * One endpoint serves both outcomes: OrderDetailPresenter.refund sends pass "true", and
     * RefusedDropPresenter.refuse sends pass "false" with a failCause.
     */
    @FormUrlEncoded
    @POST("order/refund/handle")
    Observable<RequestInfo<Object>> handleRefund(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/remark/update")
    Observable<RequestInfo<Object>> updateRemark(@Field("orderId") String orderId, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("order/delete")
    Observable<RequestInfo<Object>> deleteOrder(@Field("orderId") String orderId);

    /**
     * OrderAddCoursePresenter passes its map through as form fields without changing it.
     */
    @FormUrlEncoded
    @POST("order/classtime/update")
    Observable<RequestInfo<Object>> updateClassTime(@FieldMap Map<String, String> params);

    @GET("im/friend")
    Observable<RequestInfo<User>> getStudentUser(@Query("stuId") String studentId);

    @GET("set/balance/info")
    Observable<RequestInfo<UserAccountModel>> getBalance();

    /**
     * The body is one page of entries, which WalletPresenter appends or replaces depending on the
     * page number.
     */
    @GET("set/balance/translist")
    Observable<RequestInfo<ArrayList<AccountDetailModel>>> getAccountDetails(@QueryMap Map<String, String> params);

    /**
     * Takes the same kind of query map as getAccountDetails and returns the same entry type;
     * WalletIncomePresenter consumes it.
     */
    @GET("set/exp/info")
    Observable<RequestInfo<ArrayList<AccountDetailModel>>> getIncomeDetails(@QueryMap Map<String, String> params);

    @GET("set/balance/withdraw/desc")
    Observable<RequestInfo<String>> getWithdrawRemark();

    /**
     * A bare POST that takes no arguments and sends no form fields; the server needs nothing from
     * the app to withdraw.
     */
    @POST("set/balance/withdraw")
    Observable<RequestInfo<Object>> withdraw();
}
