/*
 * Carries a year and a month, plus an optional text form, as a Parcelable. The fields are written
 * and read as year, month, then yearMonth.
 */
package com.zallaro.group.model.attent;

import android.os.Parcel;
import android.os.Parcelable;

public class YearMontbModel implements Parcelable {
    public int year;
    public int month;
    public String yearMonth;

    /**
     * Leaves yearMonth null, so callers that need the text form must set it themselves;
     * writeString passes that null through the parcel. There is no no-argument constructor.
     */
    public YearMontbModel(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeString(this.yearMonth);
    }

    protected YearMontbModel(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.yearMonth = in.readString();
    }

    public static final Parcelable.Creator<YearMontbModel> CREATOR = new Parcelable.Creator<YearMontbModel>() {
        @Override
        public YearMontbModel createFromParcel(Parcel source) {
            return new YearMontbModel(source);
        }

        @Override
        public YearMontbModel[] newArray(int size) {
            return new YearMontbModel[size];
        }
    };
}
