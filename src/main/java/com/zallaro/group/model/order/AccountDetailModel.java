/*
 * Holds one account entry as four strings (amount, remark, transaction type description and
 * creation time) and lets it cross Android component boundaries as a Parcelable. writeToParcel and
 * the Parcel constructor must visit the fields in the same order, and CREATOR relies on that order
 * to rebuild an instance.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetailModel implements Parcelable {

    private String amount;
    private String remark;
    private String transTypeDesc;
    private String createTime;

    public AccountDetailModel() {
    }


    /**
     * Reads amount, transTypeDesc, remark and createTime in that order, which is not the field
     * declaration order. It must stay in step with writeToParcel, or values land in the wrong
     * fields.
     */
    protected AccountDetailModel(Parcel in) {
        amount = in.readString();
        transTypeDesc = in.readString();
        remark = in.readString();
        createTime = in.readString();
    }



    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTransTypeDesc() {
        return transTypeDesc;
    }

    public void setTransTypeDesc(String transTypeDesc) {
        this.transTypeDesc = transTypeDesc;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(transTypeDesc);
        dest.writeString(remark);
        dest.writeString(createTime);
    }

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
}
