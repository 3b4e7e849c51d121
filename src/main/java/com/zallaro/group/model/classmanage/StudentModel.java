/*
 * Parcelable class member holding an id and a name. The name can be changed with setName, for
 * example after an edit. The parcel keeps the order id, name.
 */
package com.zallaro.group.model.classmanage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班级学员
 */
public class StudentModel implements Parcelable {
    int id;
    String name;

    public StudentModel() {
    }

    /**
     * Reads id then name, the same order writeToParcel writes.
     */
    protected StudentModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the name is mutable; the id stays fixed once it is set.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay aligned with the parcel constructor's read order.
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<StudentModel> CREATOR = new Creator<StudentModel>() {
        @Override
        public StudentModel createFromParcel(Parcel in) {
            return new StudentModel(in);
        }

        @Override
        public StudentModel[] newArray(int size) {
            return new StudentModel[size];
        }
    };
}
