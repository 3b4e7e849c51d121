/*
 * Declares the Retrofit endpoints of the school-management screens as RxJava Observables. GET
 * calls carry their arguments in the query string, and POST calls are form-encoded with their map
 * sent as fields. Presenters pass these Observables to EduPresenter.request, which subscribes on
 * the io scheduler, so a request is sent only once it is subscribed. Map parameters go out exactly
 * as given, so callers must build the key names themselves. Single parameters use the names
 * written in the annotations.
 */
package com.zallaro.group.ui.attend.presenter;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.group.model.attendance.AttendanceContacts;
import com.zallaro.group.model.attendance.AttendanceModel;
import com.zallaro.group.model.attendance.AttendanceStudent;
import com.zallaro.group.model.attendance.CalendarModel;
import com.zallaro.group.model.attendance.ReplenishClass;
import com.zallaro.group.model.attendance.ReplenishRecord;
import com.zallaro.group.model.attendance.ReplenishStudent;
import com.zallaro.group.model.attendance.TraineeModel;
import com.zallaro.group.model.attent.DailyDetailModel;
import com.zallaro.group.model.attent.MonthlyAttendModel;
import com.zallaro.group.model.attent.TeacherDailyAttend;
import com.zallaro.group.model.birthday.BirthdatMonth;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.classmanage.ClassTimeRecordModel;
import com.zallaro.group.model.studentmanage.ClassStudentAttendModel;
import com.zallaro.group.model.studentmanage.CommentItemModel;
import com.zallaro.group.model.studentmanage.CommentScoreModel;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.model.studentmanage.StudentEditMode;
import com.zallaro.group.model.studentmanage.StudentIndex;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.model.teachermanager.ClassExpendDetailModel;
import com.zallaro.group.model.teachermanager.MonthinfoModel;
import com.zallaro.group.model.teachermanager.TeacherExpenddetailModel;
import com.zallaro.group.model.teachermanager.TeacherTraineeModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The school-management endpoints (students, classes, teachers, attendance, makeup lessons, daily
 * report), built by RetrofitClient on the app's base URL. Every answer is a RequestInfo {h, b}.
 */
public interface EduApi {

    /**
     * Returns the dates that have a daily report, which DailyAdapter lists as rows.
     */
    @GET("daily/list")
    Observable<RequestInfo<ArrayList<String>>> getDailyList();

    /**
     * Sent as the date query parameter. DailyDetailPresenter passes a yyyy-MM-dd date.
     */
    @GET("daily/detail")
    Observable<RequestInfo<DailyDetailModel>> getDailyDetail(@Query("date") String date);

    /**
     * Each params entry becomes a query parameter. MonthlyAttendPresenter forwards its map
     * unchanged.
     */
    @GET("attend/month")
    Observable<RequestInfo<ArrayList<MonthlyAttendModel>>> getMonthlyAttend(@QueryMap Map<String, String> params);

    /**
     * The TeacherDailyAttend rows returned here feed TeacherDailyAttendAdapter after its summary
     * row.
     */
    @GET("attend/teacher/daily")
    Observable<RequestInfo<ArrayList<TeacherDailyAttend>>> getTeacherDailyAttend(@QueryMap Map<String, String> params);

    /**
     * Answers with TeacherTraineeModel, the same type as getMonthTrainees.
     */
    @GET("attend/trainee/list")
    Observable<RequestInfo<ArrayList<TeacherTraineeModel>>> getClassTimeTrainees(@QueryMap Map<String, String> params);

    /**
     * The attendance/ paths form a separate group from the attend/ paths above. This one takes a
     * single day, sent as the date parameter.
     */
    @GET("attendance/calendar")
    Observable<RequestInfo<AttendanceModel>> getCalendar(@Query("date") String date);

    /**
     * Takes a month string under the month parameter and returns one CalendarModel per entry.
     */
    @GET("attendance/month")
    Observable<RequestInfo<ArrayList<CalendarModel>>> getCalendarMonth(@Query("month") String month);

    /**
     * Returns the roll of a class time as TraineeModel rows, the type that
     * AttendanceOperatingAdapter shows.
     */
    @GET("attendance/trainees")
    Observable<RequestInfo<ArrayList<TraineeModel>>> getClassTimeRoll(@QueryMap Map<String, String> params);

    /**
     * Form-encoded POST: each params entry becomes a field of the request body, not a query
     * parameter.
     */
    @FormUrlEncoded
    @POST("attendance/sign")
    Observable<RequestInfo<Object>> sign(@FieldMap Map<String, String> params);

    @GET("attendance/day")
    Observable<RequestInfo<ArrayList<AttendanceContacts>>> getDayAttendance(@Query("time") String time);

    @GET("attendance/student")
    Observable<RequestInfo<AttendanceStudent>> getAttendanceStudent(@QueryMap Map<String, String> params);

    @GET("replenish/class/list")
    Observable<RequestInfo<ArrayList<ReplenishClass>>> getReplenishClasses(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("replenish/class/remove")
    Observable<RequestInfo<Object>> removeReplenishClass(@FieldMap Map<String, String> params);

    /**
     * classId is an int here, while class/info and class/classtime/list take it as a String. Both
     * go out as the same query text.
     */
    @GET("replenish/class/students")
    Observable<RequestInfo<ArrayList<ReplenishStudent>>> getReplenishStudents(@Query("classId") int classId);

    /**
     * A form POST whose fields are built by the caller.
     */
    @FormUrlEncoded
    @POST("replenish/arrange")
    Observable<RequestInfo<Object>> arrangeReplenish(@FieldMap Map<String, String> params);

    @GET("replenish/record/list")
    Observable<RequestInfo<ArrayList<ReplenishRecord>>> getReplenishRecords(@Query("classId") int classId);

    @GET("birthday/month")
    Observable<RequestInfo<BirthdatMonth>> getBirthdayMonth();

    @GET("class/list")
    Observable<RequestInfo<ArrayList<ClassModel>>> getClassList(@QueryMap Map<String, String> params);

    /**
     * The classId is sent as text exactly as given.
     */
    @GET("class/info")
    Observable<RequestInfo<ClassModel>> getClassInfo(@Query("classId") String classId);

    @FormUrlEncoded
    @POST("class/student/remove")
    Observable<RequestInfo<Object>> removeClassStudent(@FieldMap Map<String, String> params);

    @GET("class/classtime/list")
    Observable<RequestInfo<ClassTimeRecordModel>> getClassTimeList(@Query("classId") String classId);

    @FormUrlEncoded
    @POST("class/notice/publish")
    Observable<RequestInfo<Object>> publishNotice(@FieldMap Map<String, String> params);

    /**
     * Two different TeacherModel types share a simple name, so each is written fully qualified.
     */
    @GET("teacher/info")
    Observable<RequestInfo<com.zallaro.group.model.classmanage.TeacherModel>> getTeacherInfo(@Query("teacherId") String teacherId);

    /**
     * Takes no parameters and returns the teacher-manager TeacherModel type, not the class-manage
     * one above.
     */
    @GET("teacher/list")
    Observable<RequestInfo<ArrayList<com.zallaro.group.model.teachermanager.TeacherModel>>> getTeachers();

    @GET("teacher/month/info")
    Observable<RequestInfo<MonthinfoModel>> getTeacherMonthInfo(@Query("teacherId") String teacherId);

    /**
     * The expend endpoints take their filters through a caller-built query map.
     */
    @GET("teacher/expend/detail")
    Observable<RequestInfo<TeacherExpenddetailModel>> getTeacherExpendDetail(@QueryMap Map<String, String> params);

    @GET("teacher/expend/class")
    Observable<RequestInfo<ArrayList<ClassExpendDetailModel>>> getClassExpendDetail(@QueryMap Map<String, String> params);

    @GET("teacher/expend/trainees")
    Observable<RequestInfo<ArrayList<TeacherTraineeModel>>> getMonthTrainees(@QueryMap Map<String, String> params);

    @GET("student/list")
    Observable<RequestInfo<ArrayList<StudentIndex>>> getStudentList(@QueryMap Map<String, String> params);

    /**
     * student/info, student/class/list and student/edit/info all send the student under the query
     * name id.
     */
    @GET("student/info")
    Observable<RequestInfo<StudentModel>> getStudentInfo(@Query("id") String id);

    @GET("student/class/list")
    Observable<RequestInfo<ArrayList<ClassModel>>> getStudentClasses(@Query("id") String id);

    @GET("student/class/attend")
    Observable<RequestInfo<ClassStudentAttendModel>> getClassStudentAttend(@QueryMap Map<String, String> params);

    @GET("student/edit/info")
    Observable<RequestInfo<StudentEditMode>> getStudentEditInfo(@Query("id") String id);

    /**
     * Adding and updating a student both send their fields as a form body.
     */
    @FormUrlEncoded
    @POST("student/add")
    Observable<RequestInfo<Object>> addStudent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("student/update")
    Observable<RequestInfo<Object>> updateStudent(@FieldMap Map<String, String> params);

    @GET("student/fav/list")
    Observable<RequestInfo<ArrayList<StudentModel>>> getStudentFavList(@QueryMap Map<String, String> params);

    @GET("student/label/list")
    Observable<RequestInfo<ArrayList<LabelChildMode>>> getLabels();

    /**
     * Unlike the other writes, adding a label answers with the created LabelChildMode instead of
     * Object.
     */
    @FormUrlEncoded
    @POST("student/label/add")
    Observable<RequestInfo<LabelChildMode>> addLabel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("student/label/delete")
    Observable<RequestInfo<Object>> deleteLabel(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters.
     */
    @GET("comment/score")
    Observable<RequestInfo<CommentScoreModel>> getCommentScore();

    @GET("comment/list")
    Observable<RequestInfo<ArrayList<CommentItemModel>>> getCommentList(@QueryMap Map<String, String> params);

    /**
     * The reply is sent as form fields.
     */
    @FormUrlEncoded
    @POST("comment/reply")
    Observable<RequestInfo<Object>> replyComment(@FieldMap Map<String, String> params);
}
