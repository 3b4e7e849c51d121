/*
 * Describes one class session: its id, teachers, class and course names, date, start and end
 * times, attendance counts and the trainees who took part. It is Parcelable, and the count fields
 * are boxed Integers written with writeValue, so a missing count survives a round trip as null.
 * The count getters turn null into 0, while getClassNo and the string getters return what is
 * stored. getClassDateForAttend reformats the stored date for attendance lists.
 */
package com.zallaro.group.model.classmanage;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.group.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class ClassTimeModel implements Parcelable {
    String id;
    Integer classNo;           //课次
    String mainTeacher;      //主讲老师
    String assistTeacher;    //助教老师
    String classTime;        //上课时间
    Integer traineeNum;        //参加学员数
    Integer normalAttend;      //按时听课数
    Integer absentAttend;      //缺勤数
    Integer leaveAttend;       //请假数
    String className;        //班级名字
    String courseName;       //课程名称
    ArrayList<StudentModel> trainees; //参加学生
    String classDate;       //上课日期
    String startTime;       //上课开始时间
    String endTime;         //上课结束时间

    public ClassTimeModel() {
    }

    /**
     * Returns 0 instead of null so callers can unbox safely. getLeaveAttend, getNormalAttend and
     * getTraineeNum follow the same rule.
     */
    public Integer getAbsentAttend() {
        return absentAttend == null ? 0 : absentAttend;
    }

    public String getAssistTeacher() {
        return assistTeacher;
    }

    public String getClassDate() {
        return classDate;
    }

    /**
     * Expects classDate in yyyy-MM-dd form and rewrites it as month.day with two digits each, so
     * month 3, day 5 of any year shows as "03.05". For input that does not match the pattern, the
     * result is whatever DateUtils returns.
     */
    public String getClassDateForAttend() {
        Date date = DateUtils.parseDate(classDate, "yyyy-MM-dd");
        return DateUtils.formatDate(date, "MM.dd");
    }

    public String getClassName() {
        return className;
    }

    /**
     * Unlike the count getters, this can return null, so unboxing it to int needs a check first.
     */
    public Integer getClassNo() {
        return classNo;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public Integer getLeaveAttend() {
        return leaveAttend == null ? 0 : leaveAttend;
    }

    public String getMainTeacher() {
        return mainTeacher;
    }

    public Integer getNormalAttend() {
        return normalAttend == null ? 0 : normalAttend;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getTraineeNum() {
        return traineeNum == null ? 0 : traineeNum;
    }

    public ArrayList<StudentModel> getTrainees() {
        return trainees;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because Parcel stores values
     * by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeValue(this.classNo);
        dest.writeString(this.mainTeacher);
        dest.writeString(this.assistTeacher);
        dest.writeString(this.classTime);
        dest.writeValue(this.traineeNum);
        dest.writeValue(this.normalAttend);
        dest.writeValue(this.absentAttend);
        dest.writeValue(this.leaveAttend);
        dest.writeString(this.className);
        dest.writeString(this.courseName);
        dest.writeTypedList(this.trainees);
        dest.writeString(this.classDate);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    protected ClassTimeModel(Parcel in) {
        this.id = in.readString();
        // readValue returns an Object, hence the cast. The Integer class loader is enough for
        // boxed values.
        this.classNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mainTeacher = in.readString();
        this.assistTeacher = in.readString();
        this.classTime = in.readString();
        this.traineeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.normalAttend = (Integer) in.readValue(Integer.class.getClassLoader());
        this.absentAttend = (Integer) in.readValue(Integer.class.getClassLoader());
        this.leaveAttend = (Integer) in.readValue(Integer.class.getClassLoader());
        this.className = in.readString();
        this.courseName = in.readString();
        this.trainees = in.createTypedArrayList(StudentModel.CREATOR);
        this.classDate = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Parcelable.Creator<ClassTimeModel> CREATOR = new Parcelable.Creator<ClassTimeModel>() {
        @Override
        public ClassTimeModel createFromParcel(Parcel source) {
            return new ClassTimeModel(source);
        }

        @Override
        public ClassTimeModel[] newArray(int size) {
            return new ClassTimeModel[size];
        }
    };
}
