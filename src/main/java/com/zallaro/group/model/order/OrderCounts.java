/*
 * Holds six order tallies as strings, one per order state, and parcels them in declaration order
 * so they survive Android IPC. Counts are not parsed or summed here.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCounts implements Parcelable {

    /**
     * Counts are kept as strings, so a value like "3" is passed through unchanged and any number
     * parsing is left to callers.
     */
    public String waitReply; //待回复

    public String waitConfirmClassTime; //待确认上课时间成功

    public String waitConfirmRefund; //退款审核

    public String refundCount; //退款成功

    public String waitConfirmCount;// 待确认

    public String waitPayCount;// 待付款

    public OrderCounts() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them, and null values
     * round-trip as null through Parcel string handling.
     */
    protected OrderCounts(Parcel in) {

        waitReply = in.readString();
        waitConfirmClassTime = in.readString();
        waitConfirmRefund = in.readString();
        refundCount = in.readString();
        waitConfirmCount = in.readString();
        waitPayCount = in.readString();
    }

    public static final Creator<OrderCounts> CREATOR = new Creator<OrderCounts>() {
        @Override
        public OrderCounts createFromParcel(Parcel in) {
            return new OrderCounts(in);
        }

        @Override
        public OrderCounts[] newArray(int size) {
            return new OrderCounts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(waitReply);
        dest.writeString(waitConfirmClassTime);
        dest.writeString(waitConfirmRefund);
        dest.writeString(refundCount);
        dest.writeString(waitConfirmCount);
        dest.writeString(waitPayCount);
    }
}
