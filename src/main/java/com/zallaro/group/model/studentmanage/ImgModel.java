/*
 * Single image reference, a uri string, that can be written to and read from an Android Parcel;
 * CommentItemModel keeps a list of these.
 */
package com.zallaro.group.model.studentmanage;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgModel implements Parcelable{

    String uri;

    public ImgModel() {
    }

    /**
     * Reads the one string that writeToParcel writes; any new field must go in the same position
     * in both methods.
     */
    protected ImgModel(Parcel in) {
        uri = in.readString();
    }

    public static final Creator<ImgModel> CREATOR = new Creator<ImgModel>() {
        @Override
        public ImgModel createFromParcel(Parcel in) {
            return new ImgModel(in);
        }

        @Override
        public ImgModel[] newArray(int size) {
            return new ImgModel[size];
        }
    };

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
    }
}
