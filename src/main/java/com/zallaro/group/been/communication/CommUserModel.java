/*
 * Carries a post author between components through a Parcel. The nick name, avatar and group are
 * written and read in that same order, and both sides must change together when a field is added.
 * The group is nested as its own parcelable.
 */
package com.zallaro.group.been.communication;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.group.been.personal.GroupModel;

/**
 * The author of a post: nick name, avatar and the group they belong to.
 */
public class CommUserModel implements Parcelable {
    private String nickName;
    private String avatar;
    private GroupModel group;

    /**
     * Reached through CREATOR; it reads the fields in the exact order writeToParcel writes them.
     */
    protected CommUserModel(Parcel in) {
        nickName = in.readString();
        avatar = in.readString();
        // GroupModel's class loader is needed to rebuild the group; a null group written by
        // writeParcelable reads back as null.
        group = in.readParcelable(GroupModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(avatar);
        // flags are passed on so the nested group is written under the same conditions as this
        // object.
        dest.writeParcelable(group, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommUserModel> CREATOR = new Creator<CommUserModel>() {
        @Override
        public CommUserModel createFromParcel(Parcel in) {
            return new CommUserModel(in);
        }

        @Override
        public CommUserModel[] newArray(int size) {
            return new CommUserModel[size];
        }
    };

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public GroupModel getGroup() {
        return group;
    }
}
