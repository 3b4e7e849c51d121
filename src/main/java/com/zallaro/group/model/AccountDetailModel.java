/*
 * Account detail record holding amount, transaction type description, remark and creation time as
 * strings, which can be passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the four strings in the same order.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetailModel implements Parcelable{

    private String amount;
    private String transTypeDesc;
    private String remark;
    private String createTime;

    /**
     * Android looks up this static field to rebuild instances from a Parcel and to create typed
     * arrays.
     */
    public static final Creator<AccountDetailModel> CREATOR = new Creator<AccountDetailModel>() {
        @Override
        public AccountDetailModel createFromParcel(Parcel in) {
            return new AccountDetailModel(in);
        }

        @Override
        public AccountDetailModel[] newArray(int size) {
            return new AccountDetailModel[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransTypeDesc() {
        return transTypeDesc;
    }

    public void setTransTypeDesc(String transTypeDesc) {
        this.transTypeDesc = transTypeDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public AccountDetailModel() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Because all four fields are strings, reordering
     * either side would swap values without any error. A null written comes back as null.
     */
    protected AccountDetailModel(Parcel in) {
        amount = in.readString();
        transTypeDesc = in.readString();
        remark = in.readString();
        createTime = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(transTypeDesc);
        dest.writeString(remark);
        dest.writeString(createTime);
    }
}
