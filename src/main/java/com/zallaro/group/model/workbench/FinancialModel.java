/*
 * Parcelable financial summary for one group: id, name, balance and expBalance, all strings in
 * public fields. Callers can fill a fresh instance directly after the empty constructor, and
 * CREATOR restores one from a Parcel.
 */
package com.zallaro.group.model.workbench;

import android.os.Parcel;
import android.os.Parcelable;

public class FinancialModel implements Parcelable {
    public String groupId;
    public String groupName;
    public String balance;
    public String expBalance;

    public FinancialModel() {
    }

    /**
     * Reads four strings in the order writeToParcel writes them; null strings come back as null.
     */
    protected FinancialModel(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        balance = in.readString();
        expBalance = in.readString();
    }

    public static final Creator<FinancialModel> CREATOR = new Creator<FinancialModel>() {
        @Override
        public FinancialModel createFromParcel(Parcel in) {
            return new FinancialModel(in);
        }

        @Override
        public FinancialModel[] newArray(int size) {
            return new FinancialModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(balance);
        dest.writeString(expBalance);
    }
}
