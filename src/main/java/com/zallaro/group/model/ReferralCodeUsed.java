/*
 * Describes one use of a referral code and makes it Parcelable. It holds the student's mobile,
 * nickname and name, the course, order id, price and creation time, all as strings. Two display
 * helpers build label text from these fields: one wraps the name in brackets, and the other picks
 * the nickname or falls back to the mobile. The parcel order is studentMobile, courseName,
 * orderPrice, createTime, orderId, name, nickName, which differs from the field declaration order.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 已使用推荐码列表
 */
public class ReferralCodeUsed implements Parcelable {
    /**
     * These fields are package-private, so classes in the same package can read or set them
     * without going through the accessors.
     */
    String studentMobile;
    String nickName;
    String courseName;
    String name;
    String createTime;
    String orderPrice;
    String orderId;

    public ReferralCodeUsed() {

    }

    /**
     * Follows the write order in writeToParcel, not the field declaration order, so both methods
     * must change together.
     */
    protected ReferralCodeUsed(Parcel in) {
        studentMobile = in.readString();
        courseName = in.readString();
        orderPrice = in.readString();
        createTime = in.readString();
        orderId = in.readString();
        name = in.readString();
        nickName = in.readString();
    }

    public static final Creator<ReferralCodeUsed> CREATOR = new Creator<ReferralCodeUsed>() {
        @Override
        public ReferralCodeUsed createFromParcel(Parcel in) {
            return new ReferralCodeUsed(in);
        }

        @Override
        public ReferralCodeUsed[] newArray(int size) {
            return new ReferralCodeUsed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentMobile);
        dest.writeString(courseName);
        dest.writeString(orderPrice);
        dest.writeString(createTime);
        dest.writeString(orderId);
        dest.writeString(name);
        dest.writeString(nickName);
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty name gives "", otherwise the name in brackets, e.g. "abc" becomes "(abc)",
     * so callers can append the result without checking.
     */
    public String getNameIfNotNullWithBrackets() {
        return TextUtils.isEmpty(getName()) ? "" : "(" + getName() + ")";
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * A null or empty nickname falls back to the mobile, so the result is still null when the
     * mobile is null too.
     */
    public String getNickNameIfNullBackMobile() {
        return TextUtils.isEmpty(nickName) ? getStudentMobile() : nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getStudentMobile() {
        return studentMobile;
    }

    public void setStudentMobile(String studentMobile) {
        this.studentMobile = studentMobile;
    }
}
