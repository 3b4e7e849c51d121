/*
 * Parcelable pair of balance and expect amounts kept as strings and exposed by getters only. There
 * is no public constructor, so instances come from CREATOR reading a Parcel, or from reflection
 * that sets the private fields.
 */
package com.zallaro.group.model.workbench;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 财务model
 */
public class BalanceModel implements Parcelable {
    private String balance;
    private String expect;

    public static final Creator<BalanceModel> CREATOR = new Creator<BalanceModel>() {
        @Override
        public BalanceModel createFromParcel(Parcel in) {
            return new BalanceModel(in);
        }

        @Override
        public BalanceModel[] newArray(int size) {
            return new BalanceModel[size];
        }
    };

    public String getBalance() {
        return balance;
    }

    public String getExpect() {
        return expect;
    }

    /**
     * Reads balance then expect, the order writeToParcel uses.
     */
    protected BalanceModel(Parcel in) {
        balance = in.readString();
        expect = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeString(expect);
    }
}
