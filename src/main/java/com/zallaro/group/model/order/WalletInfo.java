/*
 * Carries a remark string and an int tag, parceled with remark first and then tag.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletInfo implements Parcelable {
    public String remark;
    public int tag;

    /**
     * The no-arg form leaves tag at 0 and remark null.
     */
    public WalletInfo() {
    }

    /**
     * Sets only tag; remark stays null, which writeString and readString carry across a parcel as
     * null.
     */
    public WalletInfo(int tag) {
        this.tag = tag;
    }

    protected WalletInfo(Parcel in) {
        remark = in.readString();
        tag = in.readInt();
    }

    public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel in) {
            return new WalletInfo(in);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remark);
        dest.writeInt(tag);
    }
}
