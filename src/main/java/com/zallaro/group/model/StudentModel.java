/*
 * Parcelable student: id, name, nick name, profile image, mobile and an int status. Status is the
 * only field with a setter, so a holder can update it in place. The parcel constructor and
 * writeToParcel share one fixed field order.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学员
 */
public class StudentModel implements Parcelable {
    int id;
    String name;
    String nickName;
    String profileImg;
    String mobile;
    /**
     * The only mutable field through the public API; it defaults to 0 until it is set or read from
     * a parcel.
     */
    int status;

    public StudentModel() {
    }

    /**
     * Reads in the order id, name, nickName, profileImg, mobile, status, the same order
     * writeToParcel uses.
     */
    protected StudentModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nickName = in.readString();
        profileImg = in.readString();
        mobile = in.readString();
        status = in.readInt();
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(profileImg);
        dest.writeString(mobile);
        // Status is written last, so fields added later must go after it on both sides to keep the
        // layout aligned.
        dest.writeInt(status);
    }

    public static final Creator<StudentModel> CREATOR = new Creator<StudentModel>() {
        @Override
        public StudentModel createFromParcel(Parcel in) {
            return new StudentModel(in);
        }

        @Override
        public StudentModel[] newArray(int size) {
            return new StudentModel[size];
        }
    };
}
