/*
 * Course summary holding the id, name, cover image, status, two price strings, order number and
 * subject id, with getters, setters and Parcelable support. The Parcel constructor reads the eight
 * values in the same order writeToParcel writes them. That order places both prices before status,
 * unlike the declaration order.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseModel implements Parcelable {

    private int id;
    private String name;
    private String coverImg;
    private int status;
    /**
     * Prices stay strings; they are parceled as written and never parsed here.
     */
    private String orginPrice;
    private String discountPrice;
    private int orderNum;
    private int subjectId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public void setOrginPrice(String orginPrice) {
        this.orginPrice = orginPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public CourseModel() {
    }

    /**
     * Reads id, name, coverImg, orginPrice, discountPrice, status, orderNum and subjectId in
     * sequence. Any change to this order must be mirrored in writeToParcel, or the later values
     * end up in the wrong fields.
     */
    protected CourseModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        coverImg = in.readString();
        orginPrice = in.readString();
        discountPrice = in.readString();
        status = in.readInt();
        orderNum = in.readInt();
        subjectId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(coverImg);
        dest.writeString(orginPrice);
        dest.writeString(discountPrice);
        dest.writeInt(status);
        dest.writeInt(orderNum);
        dest.writeInt(subjectId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unparceling finds this static field by the name CREATOR; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel in) {
            return new CourseModel(in);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };


}
