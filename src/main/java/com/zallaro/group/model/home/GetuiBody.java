/*
 * Parcelable message body with an int type and three strings: bizInfo, title and content. The
 * fields are private and have no setters, so inside this class only the parcel constructor assigns
 * them. An instance from the no-argument constructor holds 0 and three nulls.
 */
package com.zallaro.group.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个推消息体
 */
public class GetuiBody implements Parcelable {
    private int type;
    private String bizInfo;
    private String title;
    private String content;

    public GetuiBody() {
    }

    public int getType() {
        return type;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Reads type first, then bizInfo, title and content, the exact order writeToParcel uses.
     */
    protected GetuiBody(Parcel in) {
        type = in.readInt();
        bizInfo = in.readString();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here also has to be read in the same position in the parcel constructor.
        dest.writeInt(type);
        dest.writeString(bizInfo);
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Parcelable.Creator<GetuiBody> CREATOR = new Parcelable.Creator<GetuiBody>() {
        @Override
        public GetuiBody createFromParcel(Parcel in) {
            return new GetuiBody(in);
        }

        @Override
        public GetuiBody[] newArray(int size) {
            return new GetuiBody[size];
        }
    };
}
