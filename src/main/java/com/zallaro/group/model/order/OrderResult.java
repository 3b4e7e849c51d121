/*
 * Pairs two ints, expire and status, as a Parcelable result; both default to 0 and are written and
 * read in that order.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderResult implements Parcelable {

    public int expire;
    public int status;

    public OrderResult() {
    }

    /**
     * expire must be read before status because writeToParcel writes it first.
     */
    protected OrderResult(Parcel in) {
        expire = in.readInt();
        status = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(expire);
        dest.writeInt(status);
    }

    public static final Creator<OrderResult> CREATOR = new Creator<OrderResult>() {
        @Override
        public OrderResult createFromParcel(Parcel in) {
            return new OrderResult(in);
        }

        @Override
        public OrderResult[] newArray(int size) {
            return new OrderResult[size];
        }
    };
}
