/*
 * Holds a public token, an exist flag and an img string, and implements Parcelable so it can be
 * passed between components. The only constructor reads from a Parcel. exist is stored as a single
 * byte, so its read and write must stay paired.
 */
package com.zallaro.group.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VerifycodeModel
 */
public class VerifycodeModel implements Parcelable {

    /**
     * token :
     * exist : true
     * img : data:image/png;base64,iVBORw0KGgo...
     */

    public String token;
    public boolean exist;
    public String img;

    protected VerifycodeModel(Parcel in) {
        token = in.readString();
        // Any nonzero byte reads as true; writeToParcel emits only 1 or 0.
        exist = in.readByte() != 0;
        img = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null, and writeString/readString carry null through unchanged.
        dest.writeString(token);
        dest.writeByte((byte) (exist ? 1 : 0));
        dest.writeString(img);
    }

    @SuppressWarnings("unused")
    public static final Creator<VerifycodeModel> CREATOR = new Creator<VerifycodeModel>() {
        @Override
        public VerifycodeModel createFromParcel(Parcel in) {
            return new VerifycodeModel(in);
        }

        @Override
        public VerifycodeModel[] newArray(int size) {
            return new VerifycodeModel[size];
        }
    };
}
