/*
 * Carries a push message's title and content between Android components as a Parcelable.
 */
package com.zallaro.group.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsg implements Parcelable {

    public String title;
    public String content;

    protected PushMsg(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; changing one order without
        // the other swaps title and content.
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Creator<PushMsg> CREATOR = new Creator<PushMsg>() {
        @Override
        public PushMsg createFromParcel(Parcel in) {
            return new PushMsg(in);
        }

        @Override
        public PushMsg[] newArray(int count) {
            return new PushMsg[count];
        }
    };


}
