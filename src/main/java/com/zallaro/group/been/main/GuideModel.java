/*
 * Describes one guide page as a background resource id, a title and a subtitle, and makes it
 * Parcelable so it can be passed between Android components.
 */
package com.zallaro.group.been.main;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideModel implements Parcelable {

    int bgRes;
    String title;
    String subTitle;

    public GuideModel(int bgRes, String title, String subTitle) {
        this.bgRes = bgRes;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getBgRes() {
        return bgRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bgRes);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
    }

    /**
     * CREATOR calls this to rebuild an instance from a Parcel.
     */
    protected GuideModel(Parcel in) {
        this.bgRes = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
    }

    public static final Parcelable.Creator<GuideModel> CREATOR = new Parcelable.Creator<GuideModel>() {
        @Override
        public GuideModel createFromParcel(Parcel source) {
            return new GuideModel(source);
        }

        @Override
        public GuideModel[] newArray(int size) {
            return new GuideModel[size];
        }
    };
}
