/*
 * Carries one personal account's data and makes it Parcelable so it can move between Android
 * components. It holds an integer id, several monetary amounts kept as strings, bank account
 * details and a main flag. The Parcel constructor reads the fields back in the exact sequence
 * writeToParcel writes them: id, then the eight strings in declaration order, then the flag as a
 * byte. Because the amounts stay strings, no arithmetic or formatting happens in this class.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人账户信息
 */

public class UserAccountModel implements Parcelable {
    private int id;
    private String balance;
    private String expBlance;
    private String margin;
    private String couponAmount;
    private String recoveryAmount;
    private String bankAccount;
    private String bankName;
    private String accountName;
    /**
     * Marks whether this is the main account; in the parcel it is stored as a single byte, 1 for
     * true and 0 for false.
     */
    private boolean main;

    public UserAccountModel() {
    }

    /**
     * The read order must match writeToParcel. One misplaced read shifts every later field, and
     * because readInt comes first, id must stay the first value written.
     */
    protected UserAccountModel(Parcel in) {
        id = in.readInt();
        balance = in.readString();
        expBlance = in.readString();
        margin = in.readString();
        couponAmount = in.readString();
        recoveryAmount = in.readString();
        bankAccount = in.readString();
        bankName = in.readString();
        accountName = in.readString();
        // Any nonzero byte reads as true, so a written 1 comes back true and a 0 comes back false.
        main = in.readByte() != 0;
    }

    public static final Creator<UserAccountModel> CREATOR = new Creator<UserAccountModel>() {
        @Override
        public UserAccountModel createFromParcel(Parcel in) {
            return new UserAccountModel(in);
        }

        @Override
        public UserAccountModel[] newArray(int size) {
            return new UserAccountModel[size];
        }
    };

    /**
     * Zero since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(balance);
        dest.writeString(expBlance);
        dest.writeString(margin);
        dest.writeString(couponAmount);
        dest.writeString(recoveryAmount);
        dest.writeString(bankAccount);
        dest.writeString(bankName);
        dest.writeString(accountName);
        // Encodes the flag as 1 or 0 for the constructor's != 0 check.
        dest.writeByte((byte) (main ? 1 : 0));
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getExpBlance() {
        return expBlance;
    }

    public void setExpBlance(String expBlance) {
        this.expBlance = expBlance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getRecoveryAmount() {
        return recoveryAmount;
    }

    public void setRecoveryAmount(String recoveryAmount) {
        this.recoveryAmount = recoveryAmount;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }
}
