/*
 * Parcelable teacher with a public id and name, written and read in that order.
 */
package com.zallaro.group.model.attent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老师
 */
public class TeacherModel implements Parcelable {
    /**
     * Public fields, so any code can change them without a setter. The parcel keeps whatever
     * values they hold at the time of writing.
     */
    public int id;
    public String name;

    public TeacherModel() {
    }

    protected TeacherModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id then name must match the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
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
}
