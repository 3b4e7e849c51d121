/*
 * Parcelable record of one class session: an integer class id plus a date and a trainee count, the
 * latter two kept as strings. The no-arg constructor leaves the fields at their defaults for later
 * assignment, while CREATOR rebuilds instances from a Parcel through the protected constructor.
 */
package com.zallaro.group.model.teachermanager;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassExpendDetailModel implements Parcelable {

    public int classId;
    public String classDate;
    public String traineeNum;

    public ClassExpendDetailModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected ClassExpendDetailModel(Parcel in) {
        classId = in.readInt();
        classDate = in.readString();
        traineeNum = in.readString();
    }

    public static final Creator<ClassExpendDetailModel> CREATOR = new Creator<ClassExpendDetailModel>() {
        @Override
        public ClassExpendDetailModel createFromParcel(Parcel in) {
            return new ClassExpendDetailModel(in);
        }

        @Override
        public ClassExpendDetailModel[] newArray(int size) {
            return new ClassExpendDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(classDate);
        dest.writeString(traineeNum);
    }
}
