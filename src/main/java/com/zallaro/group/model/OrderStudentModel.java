/*
 * Parcelable record of a student attached to an order: id, name, nick name, profile image and
 * mobile. Subclasses reuse the parcel constructor, which reads fields in the same order
 * writeToParcel writes them.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单中的学员
 */
public class OrderStudentModel implements Parcelable {
    /**
     * Fields are package-private with getters only. Within this file they are set only by the
     * parcel constructor.
     */
    int id;
    String name;
    String nickName;
    String profileImg;
    String mobile;

    public OrderStudentModel() {
    }

    /**
     * Protected so subclasses can read the shared parcel layout and then supply their own CREATOR.
     */
    protected OrderStudentModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nickName = in.readString();
        profileImg = in.readString();
        mobile = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, name, nickName, profileImg, mobile must match the constructor's reads.
        // Changing either side alone shifts every later field.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(profileImg);
        dest.writeString(mobile);
    }

    public static final Creator<OrderStudentModel> CREATOR = new Creator<OrderStudentModel>() {
        @Override
        public OrderStudentModel createFromParcel(Parcel in) {
            return new OrderStudentModel(in);
        }

        @Override
        public OrderStudentModel[] newArray(int size) {
            return new OrderStudentModel[size];
        }
    };
}
