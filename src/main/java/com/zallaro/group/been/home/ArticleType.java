/*
 * Lets an article category travel in an Intent or Bundle as a Parcelable. writeToParcel and the
 * Parcel constructor handle id, name and icon in the same order; if they fall out of step, fields
 * come back shifted.
 */
package com.zallaro.group.been.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article category: id, name and icon.
 */
public class ArticleType implements Parcelable {
    private int id;
    private String name;
    private String icon;

    /**
     * Only reached through CREATOR.createFromParcel.
     */
    protected ArticleType(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reading constructor: int first, then the two strings.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleType> CREATOR = new Creator<ArticleType>() {
        @Override
        public ArticleType createFromParcel(Parcel in) {
            return new ArticleType(in);
        }

        @Override
        public ArticleType[] newArray(int size) {
            return new ArticleType[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
