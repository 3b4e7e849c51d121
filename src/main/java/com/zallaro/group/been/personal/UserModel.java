/*
 * Parcelable holder of the signed-in user. The id and last login time have no setters and change
 * only through a parcel; the mobile, nick name, avatar and group can be updated after a profile
 * edit. writeToParcel and the Parcel constructor handle the six fields in one fixed order, the id
 * first as a long and the group last through GroupModel's class loader.
 */
package com.zallaro.group.been.personal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user: account id, profile and the group it works in.
 */
public class UserModel implements Parcelable {

    /**
     * A long, so it is written and read with writeLong and readLong; writing it with writeInt
     * instead would shift every later field.
     */
    private long id;
    private String mobile;
    private String nickName;
    private String avatar;
    /**
     * Kept as a string exactly as received.
     */
    private String lastLogin;
    private GroupModel group;

    /**
     * Leaves id 0 and every other field null.
     */
    public UserModel() {
    }

    protected UserModel(Parcel in) {
        id = in.readLong();
        mobile = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        lastLogin = in.readString();
        // A null group written by writeParcelable reads back as null.
        group = in.readParcelable(GroupModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mobile);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(lastLogin);
        dest.writeParcelable(group, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }
}
