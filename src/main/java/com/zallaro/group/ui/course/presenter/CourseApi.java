/*
 * Declares the Retrofit endpoints behind the course screens; each returns an RxJava Observable of
 * the server's RequestInfo wrapper around its payload.
 */
package com.zallaro.group.ui.course.presenter;

import com.zallaro.group.model.course.CourseDetailModel;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.model.course.ReserveCourseModel;
import com.zallaro.group.model.home.RequestInfo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Course endpoints of the school app.
 */
public interface CourseApi {
    @GET("course/group/subject")
    Observable<RequestInfo<ArrayList<CourserSubjectModel>>> getSubjects();

    /**
     * The whole map becomes the query string, so paging and subject filtering depend entirely on
     * the keys the caller puts in.
     */
    @GET("course/list")
    Observable<RequestInfo<ArrayList<CourseModel>>> getCourseList(@QueryMap Map<String, String> params);

    /**
     * A form-encoded POST; on success the answer carries the updated course, which the list uses
     * to patch its row.
     */
    @FormUrlEncoded
    @POST("course/status/update")
    Observable<RequestInfo<CourseModel>> updateStatus(@Field("id") int id, @Field("status") int status);

    @GET("course/detail")
    Observable<RequestInfo<CourseDetailModel>> getDetail(@Query("id") int id);

    @GET("course/reserve/list")
    Observable<RequestInfo<ArrayList<ReserveCourseModel>>> getReserveList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
