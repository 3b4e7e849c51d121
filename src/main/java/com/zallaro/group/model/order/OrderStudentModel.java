package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The student of an order, nested in OrderModel.
 */
public class OrderStudentModel implements Parcelable {
    private int id;
    private String name;
    private String nickName;
    private String mobile;
    private String profileImg;

    public OrderStudentModel() {
    }

    protected OrderStudentModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nickName = in.readString();
        mobile = in.readString();
        profileImg = in.readString();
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

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfileImg() {
        return profileImg;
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
        dest.writeString(mobile);
        dest.writeString(profileImg);
    }
}
