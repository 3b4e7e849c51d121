/*
 * Course picture entry with an order number, a uri and two flags, parceled so it can travel inside
 * CourseDetailModel's picture list.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursePicsModel implements Parcelable {

    private int orderNum;
    private String uri;
    private boolean uriCode;
    private boolean cover;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isUriCode() {
        return uriCode;
    }

    public void setUriCode(boolean uriCode) {
        this.uriCode = uriCode;
    }

    public CoursePicsModel() {
    }

    /**
     * Reads cover before uriCode, the reverse of the declaration order, matching writeToParcel.
     * Both are single bytes, so swapping only one side would exchange the two flags without any
     * error.
     */
    protected CoursePicsModel(Parcel in) {
        orderNum = in.readInt();
        cover = in.readByte() != 0;
        uriCode = in.readByte() != 0;
        uri = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderNum);
        // Each flag is one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (cover ? 1 : 0));
        dest.writeByte((byte) (uriCode ? 1 : 0));
        dest.writeString(uri);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoursePicsModel> CREATOR = new Creator<CoursePicsModel>() {
        @Override
        public CoursePicsModel createFromParcel(Parcel in) {
            return new CoursePicsModel(in);
        }

        @Override
        public CoursePicsModel[] newArray(int size) {
            return new CoursePicsModel[size];
        }
    };
}
