/*
 * Parcelable teacher profile: name, mobile, picture reference, an integer fullTime, and a
 * deprecated list of date strings. writeToParcel and the protected constructor handle the five
 * fields in the same order.
 */
package com.zallaro.group.model.teachermanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MonthinfoModel implements Parcelable {

    /**
     * Still written to and read from the Parcel, so removing it means changing both methods
     * together.
     */
    @Deprecated
    public ArrayList<String> statDates;
    public String teacherName;
    public String mobile;
    public String pic;
    public int fullTime;

    public MonthinfoModel() {
    }

    protected MonthinfoModel(Parcel in) {
        statDates = in.createStringArrayList();
        teacherName = in.readString();
        mobile = in.readString();
        pic = in.readString();
        fullTime = in.readInt();
    }

    public static final Creator<MonthinfoModel> CREATOR = new Creator<MonthinfoModel>() {
        @Override
        public MonthinfoModel createFromParcel(Parcel in) {
            return new MonthinfoModel(in);
        }

        @Override
        public MonthinfoModel[] newArray(int size) {
            return new MonthinfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList accepts a null list and createStringArrayList then returns null, so an
        // unset statDates stays null after a round trip.
        dest.writeStringList(statDates);
        dest.writeString(teacherName);
        dest.writeString(mobile);
        dest.writeString(pic);
        dest.writeInt(fullTime);
    }
}
