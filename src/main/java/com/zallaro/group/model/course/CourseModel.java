/*
 * Holds the short summary of a course, such as name, cover image, price texts, status and ordering
 * number, and carries it between Android components as a Parcel. writeToParcel writes the nine
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.zallaro.group.model.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseModel implements Parcelable {
    private int id;
    private String name;
    private String coverImg;
    private String orginPrice;
    private String discountPrice;
    private int status;
    private int orderNum;
    private int subjectId;
    /**
     * Text like the other prices; nothing here parses it.
     */
    private String minReferalOrderPrice;

    public CourseModel() {
    }

    /**
     * Sets only id and name; every other field keeps its default of 0 or null.
     */
    public CourseModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Read order must match writeToParcel field by field: ints and strings sit side by side, so a
     * swap would misread a string as an int or the reverse.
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
        minReferalOrderPrice = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, hence 0.
        return 0;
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
        dest.writeString(minReferalOrderPrice);
    }

    /**
     * Looked up by name by Android when rebuilding a CourseModel from a Parcel, so its name, type
     * and modifiers must stay as they are.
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

    public String getCoverImg() {
        return coverImg;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getId() {
        return id;
    }

    public String getMinReferalOrderPrice() {
        return minReferalOrderPrice;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public int getStatus() {
        return status;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinReferalOrderPrice(String minReferalOrderPrice) {
        this.minReferalOrderPrice = minReferalOrderPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrginPrice(String orginPrice) {
        this.orginPrice = orginPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
