/*
 * Declares the Retrofit endpoints of the renewal screens: four GET lists filtered by a query map,
 * and two form-encoded POSTs that send a reminder or record a renewal mark. Every call returns an
 * RxJava Observable of a RequestInfo wrapper around the payload, which the presenters in this
 * package hand to request.
 */
package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.renewal.NoticeRecord;
import com.zallaro.group.model.renewal.RenewalClass;
import com.zallaro.group.model.renewal.RenewalStudent;
import com.zallaro.group.model.renewal.RenewalStudentRecord;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Renewal reminder endpoints of the school app.
 */
public interface RenewalApi {
    @GET("renewal/class/list")
    Observable<RequestInfo<ArrayList<RenewalClass>>> getClasses(@QueryMap Map<String, String> params);

    @GET("renewal/student/list")
    Observable<RequestInfo<ArrayList<RenewalStudent>>> getStudents(@QueryMap Map<String, String> params);

    /**
     * traineeIds is one field holding all chosen students, so a reminder to several students is
     * one request; the reply is a single RenewalStudent, not a list.
     */
    @FormUrlEncoded
    @POST("renewal/notice/send")
    Observable<RequestInfo<RenewalStudent>> sendNotice(@Field("classId") String classId, @Field("traineeIds") String traineeIds);

    @FormUrlEncoded
    @POST("renewal/mark")
    Observable<RequestInfo<Object>> mark(@Field("classId") String classId, @Field("traineeId") String traineeId, @Field("status") int status);

    @GET("renewal/notice/list")
    Observable<RequestInfo<ArrayList<NoticeRecord>>> getNotices(@QueryMap Map<String, String> params);

    @GET("renewal/record/list")
    Observable<RequestInfo<ArrayList<RenewalStudentRecord>>> getRecords(@QueryMap Map<String, String> params);
}
