/*
 * Holds one order placed with a referral code: student mobile, course, price, time, order ids and
 * names. It can be passed as a Parcelable. The display getters fall back from name or nickName to
 * studentMobile when the name is null or empty, and getNameIfNotNullWithBrackets builds on
 * getName. Parcel reads and writes share one field order.
 */
package com.zallaro.group.model.reward;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ReferralCodeUsed implements Parcelable {
    String studentMobile;
    String courseName;
    String orderPrice;
    String createTime;
    String orderId;
    String orderNo;
    String name;
    String nickName;

    public String getCourseName() {
        return courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    //当name为空时，返回手机号
    public String getName() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to
        // studentMobile, which may itself be null.
        return TextUtils.isEmpty(name) ? studentMobile : name;
    }

    /**
     * Wraps getName in parentheses, e.g. name "Lee" gives "(Lee)"; with an empty name the mobile
     * is wrapped instead. It returns an empty string only when both are null or empty.
     */
    public String getNameIfNotNullWithBrackets() {
        return !TextUtils.isEmpty(getName()) ? "(" + getName() + ")" : "";
    }

    public String getNickName() {
        return nickName;
    }

    //当nickName为空时，返回手机号
    public String getNickNameIfNullBackMobile() {
        // The fallback itself is not checked, so a null or empty studentMobile is returned as it
        // is.
        return TextUtils.isEmpty(nickName) ? getStudentMobile() : nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getStudentMobile() {
        return studentMobile;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setStudentMobile(String studentMobile) {
        this.studentMobile = studentMobile;
    }

    /**
     * Reads the eight strings in writeToParcel's order. orderNo has no setter and gets a value
     * only here or from code in the same package.
     */
    protected ReferralCodeUsed(Parcel in) {
        studentMobile = in.readString();
        courseName = in.readString();
        orderPrice = in.readString();
        createTime = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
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

    public ReferralCodeUsed() {
    }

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
        dest.writeString(orderNo);
        dest.writeString(name);
        dest.writeString(nickName);
    }
}
