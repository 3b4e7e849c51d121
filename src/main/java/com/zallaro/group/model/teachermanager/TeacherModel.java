/*
 * Parcelable teacher identity: a numeric id plus name, mobile number and picture reference. The
 * empty constructor supports filling fields one by one, and CREATOR restores copies from a Parcel
 * through the protected constructor.
 */
package com.zallaro.group.model.teachermanager;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherModel implements Parcelable {

    public TeacherModel() {
    }

    public int teacherId;
    public String teacherName;
    public String mobile;
    public String pic;

    /**
     * Must read int, string, string, string in the same order writeToParcel writes them.
     */
    protected TeacherModel(Parcel in) {
        teacherId = in.readInt();
        teacherName = in.readString();
        mobile = in.readString();
        pic = in.readString();
    }

    public static final Creator<TeacherModel> CREATOR = new Creator<TeacherModel>() {
        @Override
        public TeacherModel createFromParcel(Parcel in) {
            return new TeacherModel(in);
        }

        @Override
        public TeacherModel[] newArray(int size) {
            return new TeacherModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(teacherId);
        dest.writeString(teacherName);
        dest.writeString(mobile);
        dest.writeString(pic);
    }
}
