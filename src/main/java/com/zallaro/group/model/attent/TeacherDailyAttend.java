/*
 * Records one day of a teacher's attendance: a date string, the class-record ids as one string,
 * and three counts. It is Parcelable, and writeToParcel and the Parcel constructor share one field
 * order: two strings, then three ints.
 */
package com.zallaro.group.model.attent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：老师每天的考勤
 */

public class TeacherDailyAttend implements Parcelable {
    public String date;
    /**
     * All the ids share this one string, and nothing here splits it.
     */
    public String classTimeIds; // 上课记录的id
    public int classTimeCount; // 上课次数
    public int normalCount; //正常考勤次数
    public int traineeCount;//学员点名的人数


    public TeacherDailyAttend() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString keeps a null date or id string intact, so readString hands back null rather than
     * an empty value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.classTimeIds);
        dest.writeInt(this.classTimeCount);
        dest.writeInt(this.normalCount);
        dest.writeInt(this.traineeCount);
    }

    protected TeacherDailyAttend(Parcel in) {
        this.date = in.readString();
        this.classTimeIds = in.readString();
        this.classTimeCount = in.readInt();
        this.normalCount = in.readInt();
        this.traineeCount = in.readInt();
    }

    public static final Creator<TeacherDailyAttend> CREATOR = new Creator<TeacherDailyAttend>() {
        @Override
        public TeacherDailyAttend createFromParcel(Parcel source) {
            return new TeacherDailyAttend(source);
        }

        @Override
        public TeacherDailyAttend[] newArray(int size) {
            return new TeacherDailyAttend[size];
        }
    };
}
