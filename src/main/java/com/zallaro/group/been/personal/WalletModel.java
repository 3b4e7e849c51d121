/*
 * Parcelable wallet. The balance is a string and is kept exactly as given; the bank card is nested
 * as a BankModel parcelable. Only the balance can be changed after creation.
 */
package com.zallaro.group.been.personal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wallet: its balance and the bank card withdrawals go to.
 */
public class WalletModel implements Parcelable {
    private String balance;
    private BankModel bank;

    /**
     * The only constructor reads a parcel, in the order writeToParcel writes the fields.
     */
    protected WalletModel(Parcel in) {
        balance = in.readString();
        // BankModel's class loader is needed to rebuild the card; a null card reads back as null.
        bank = in.readParcelable(BankModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeParcelable(bank, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletModel> CREATOR = new Creator<WalletModel>() {
        @Override
        public WalletModel createFromParcel(Parcel in) {
            return new WalletModel(in);
        }

        @Override
        public WalletModel[] newArray(int size) {
            return new WalletModel[size];
        }
    };

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public BankModel getBank() {
        return bank;
    }
}
