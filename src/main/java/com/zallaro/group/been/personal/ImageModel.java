/*
 * Holds an uploaded image's key and URL, and is parcelable so it can be passed between screens.
 * The no-arg constructor and setters let callers fill it after an upload. The Parcel pair keeps
 * key before url.
 */
package com.zallaro.group.been.personal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uploaded image: its storage key and its URL.
 */
public class ImageModel implements Parcelable {
    private String key;
    private String url;

    /**
     * Leaves both fields null until they are set.
     */
    public ImageModel() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them.
     */
    protected ImageModel(Parcel in) {
        key = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
