/*
 * Represents a user account: an int id, balance-type amounts kept as strings, bank details, an
 * account name and a main flag. Parceling writes id first, then eight strings in declaration
 * order, then main as a byte, and the Parcel constructor reads the same sequence.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAccountModel implements Parcelable {

    /**
     * id : 1
     * balance : 233.08000000
     * expBlance : 766.92000000
     * margin : 0.00000000
     * couponAmount : 630654.54280000
     * recoveryAmount : 587.50000000
     * bankAccount :
     * bankName :
     * main : false
     * accountName :
     */

    private int id;
    /**
     * Amounts stay as decimal strings, such as balance "233.08000000", so the source text is kept
     * in full and no rounding happens in this class.
     */
    private String balance;
    private String expBlance;
    private String margin;
    private String couponAmount;
    private String recoveryAmount;
    /**
     * Bank fields may arrive empty, as in the sample, and both empty strings and nulls survive the
     * parcel round trip unchanged.
     */
    private String bankAccount;
    private String bankName;
    private String accountName;
    /**
     * main is last in the parcel and is encoded as one byte: true writes 1, and reading treats any
     * nonzero byte as true.
     */
    private boolean main;

    public UserAccountModel() {
    }


    /**
     * Reads id with readInt before any string; reading a string first would misread the int's
     * bytes and shift every field after it.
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
        main = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExpBlance() {
        return expBlance;
    }

    public void setExpBlance(String expBlance) {
        this.expBlance = expBlance;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getRecoveryAmount() {
        return recoveryAmount;
    }

    public void setRecoveryAmount(String recoveryAmount) {
        this.recoveryAmount = recoveryAmount;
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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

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
        // Writing main last keeps it aligned with the final readByte in the Parcel constructor.
        dest.writeByte((byte) (main ? 1 : 0));
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, and newArray gives the
     * framework a typed array of the requested size.
     */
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
}
