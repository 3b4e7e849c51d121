/*
 * Parcelable summary of one class: ids, name, and counts of class times and trainees. Instances
 * are filled through public fields after the no-arg constructor, or rebuilt by CREATOR from a
 * Parcel; TeacherExpenddetailModel holds a list of them.
 */
package com.zallaro.group.model.teachermanager;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpendModel implements Parcelable {
    public ExpendModel() {
    }

    public int classId;
    public String className;
    public int teacherId;
    public int classTimeNum;
    public int traineeNum;

    /**
     * The read order int, string, int, int, int must mirror writeToParcel; any change here must be
     * made there too, or values land in the wrong fields.
     */
    protected ExpendModel(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        teacherId = in.readInt();
        classTimeNum = in.readInt();
        traineeNum = in.readInt();
    }

    public static final Creator<ExpendModel> CREATOR = new Creator<ExpendModel>() {
        @Override
        public ExpendModel createFromParcel(Parcel in) {
            return new ExpendModel(in);
        }

        @Override
        public ExpendModel[] newArray(int size) {
            return new ExpendModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(teacherId);
        dest.writeInt(classTimeNum);
        dest.writeInt(traineeNum);
    }
}
