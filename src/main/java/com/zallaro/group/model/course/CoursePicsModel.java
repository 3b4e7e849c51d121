/*
 * Describes one picture of a course, with its position, two flags and its URI text, and makes it
 * parcelable so it can travel inside the pics list of CourseDetailModel. The Parcel constructor
 * reads the four fields back in the same order writeToParcel writes them.
 */
package com.zallaro.group.model.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursePicsModel implements Parcelable {
    private int orderNum;
    private boolean cover;
    private boolean uriCode;
    private String uri;

    public CoursePicsModel() {

    }

    protected CoursePicsModel(Parcel in) {
        orderNum = in.readInt();
        // Each flag travels as one byte; any non-zero byte reads as true, matching the 1 written
        // at the other end.
        cover = in.readByte() != 0;
        uriCode = in.readByte() != 0;
        uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderNum);
        dest.writeByte((byte) (cover ? 1 : 0));
        dest.writeByte((byte) (uriCode ? 1 : 0));
        dest.writeString(uri);
    }

    /**
     * CourseDetailModel passes this to createTypedArrayList to rebuild each element of its pics
     * list.
     */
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

    public int getOrderNum() {
        return orderNum;
    }

    public String getUri() {
        return uri;
    }

    public boolean isCover() {
        return cover;
    }

    public boolean isUriCode() {
        return uriCode;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUriCode(boolean uriCode) {
        this.uriCode = uriCode;
    }
}
