/*
 * Holds one post in a communication list (id, text, image list, publish time, reply count and
 * poster) and lets it move between Android components through a Parcel. The Parcel constructor
 * reads fields in the same order that writeToParcel writes them, and CREATOR ties the two together
 * for the framework.
 */
package com.zallaro.group.been.communication;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class CommListModel implements Parcelable {

    private int id;//交流ID
    private String content;//内容
    private ArrayList<String> images;//图片列表
    private String createTime;//发布时间
    private int replyNum;//评论数量
    private CommUserModel user;//发帖人

    /**
     * Reads fields in the order writeToParcel writes them. Reordering only one side shifts every
     * later field and corrupts the object.
     */
    protected CommListModel(Parcel in) {
        id = in.readInt();
        content = in.readString();
        images = in.createStringArrayList();
        createTime = in.readString();
        replyNum = in.readInt();
        // Passing CommUserModel's class loader lets the nested parcelable be resolved when it is
        // unparcelled.
        user = in.readParcelable(CommUserModel.class.getClassLoader());
    }

    public static final Creator<CommListModel> CREATOR = new Creator<CommListModel>() {
        @Override
        public CommListModel createFromParcel(Parcel in) {
            return new CommListModel(in);
        }

        @Override
        public CommListModel[] newArray(int size) {
            return new CommListModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getCreateTime() {
        // Returns "" instead of null or an empty string, so callers can show the time without a
        // null check.
        return TextUtils.isEmpty(createTime) ? "" : createTime;
    }

    public int getReportNum() {
        return replyNum;
    }

    public CommUserModel getUser() {
        return user;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeStringList(images);
        dest.writeString(createTime);
        dest.writeInt(replyNum);
        dest.writeParcelable(user, flags);
    }
}
