/*
 * Pairs a teacher with that teacher's class count and normal-attendance count, and makes the pair
 * Parcelable. writeToParcel writes the teacher first and then the two ints, and the Parcel
 * constructor reads them back in that same order.
 */
package com.zallaro.group.model.attent;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthlyAttendModel implements Parcelable {
    public TeacherModel teacher;   // 老师
    public int classTimeCount; // 上课次数
    public int normalCount; //正常考勤次数

    public MonthlyAttendModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.teacher, flags);
        dest.writeInt(this.classTimeCount);
        dest.writeInt(this.normalCount);
    }

    protected MonthlyAttendModel(Parcel in) {
        // readParcelable needs TeacherModel's class loader to find that type's CREATOR. A null
        // teacher written by writeParcelable comes back as null.
        this.teacher = in.readParcelable(TeacherModel.class.getClassLoader());
        this.classTimeCount = in.readInt();
        this.normalCount = in.readInt();
    }

    public static final Parcelable.Creator<MonthlyAttendModel> CREATOR = new Parcelable.Creator<MonthlyAttendModel>() {
        @Override
        public MonthlyAttendModel createFromParcel(Parcel source) {
            return new MonthlyAttendModel(source);
        }

        @Override
        public MonthlyAttendModel[] newArray(int size) {
            return new MonthlyAttendModel[size];
        }
    };
}
