/*
 * Holds bank card details as five strings: name, province and city, branch, card number and
 * account name. It makes them Parcelable. Its only constructor takes a Parcel, and the fields have
 * getters but no setters.
 */
package com.zallaro.group.been.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class BankModel implements Parcelable {

    private String name;
    private String provCity;
    private String branch;
    private String cardNo;
    private String accountName;

    /**
     * Reads the five strings in the order writeToParcel writes them. A null field survives the
     * round trip as null.
     */
    protected BankModel(Parcel in) {
        name = in.readString();
        provCity = in.readString();
        branch = in.readString();
        cardNo = in.readString();
        accountName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(provCity);
        dest.writeString(branch);
        dest.writeString(cardNo);
        dest.writeString(accountName);
    }

    public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
        @Override
        public BankModel createFromParcel(Parcel in) {
            return new BankModel(in);
        }

        @Override
        public BankModel[] newArray(int size) {
            return new BankModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getProvCity() {
        return provCity;
    }

    public String getBranch() {
        return branch;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAccountName() {
        return accountName;
    }
}
