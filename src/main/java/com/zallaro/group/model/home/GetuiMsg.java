/*
 * Parcelable pair of a GetuiHead h and a GetuiBody b, each written and read as a nested
 * Parcelable, with getters only.
 */
package com.zallaro.group.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个推消息
 */

public class GetuiMsg implements Parcelable {
    private GetuiHead h;
    private GetuiBody b;

    public GetuiMsg() {
    }

    public GetuiBody getB() {
        return b;
    }

    public GetuiHead getH() {
        return h;
    }

    /**
     * Each field is read with its own class's loader so the nested CREATOR can be found; the order
     * h then b must match writeToParcel.
     */
    protected GetuiMsg(Parcel in) {
        h = in.readParcelable(GetuiHead.class.getClassLoader());
        b = in.readParcelable(GetuiBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, so a null h or b comes back null after the round trip.
        dest.writeParcelable(h, flags);
        dest.writeParcelable(b, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GetuiMsg> CREATOR = new Parcelable.Creator<GetuiMsg>() {
        @Override
        public GetuiMsg createFromParcel(Parcel in) {
            return new GetuiMsg(in);
        }

        @Override
        public GetuiMsg[] newArray(int size) {
            return new GetuiMsg[size];
        }
    };

}
