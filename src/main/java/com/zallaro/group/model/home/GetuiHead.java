/*
 * Parcelable holder of two strings, e and uid, with a no-arg constructor and getters only. Apart
 * from reflection, the Parcel constructor is the only way to fill them.
 */
package com.zallaro.group.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个推消息
 */

public class GetuiHead implements Parcelable {
    private String e;
    private String uid;

    public GetuiHead() {
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Reads e then uid, matching the write order in writeToParcel; reversing either side would
     * swap the two values.
     */
    protected GetuiHead(Parcel in) {
        e = in.readString();
        uid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e);
        dest.writeString(uid);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GetuiHead> CREATOR = new Parcelable.Creator<GetuiHead>() {
        @Override
        public GetuiHead createFromParcel(Parcel in) {
            return new GetuiHead(in);
        }

        @Override
        public GetuiHead[] newArray(int size) {
            return new GetuiHead[size];
        }
    };
}
