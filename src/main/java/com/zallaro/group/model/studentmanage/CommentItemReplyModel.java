/*
 * Parcelable reply holding content and a creation time. The fields are package-private and have no
 * accessors, so the class mainly carries the two strings through parcels.
 */
package com.zallaro.group.model.studentmanage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论的回复
 */
public class CommentItemReplyModel implements Parcelable {
    String content;
    String createTime;

    public CommentItemReplyModel() {
    }

    /**
     * Reads content then createTime, in the same order writeToParcel uses.
     */
    protected CommentItemReplyModel(Parcel in) {
        content = in.readString();
        createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order content, createTime must match the parcel constructor, or the two strings come
        // back swapped.
        dest.writeString(content);
        dest.writeString(createTime);
    }

    public static final Creator<CommentItemReplyModel> CREATOR = new Creator<CommentItemReplyModel>() {
        @Override
        public CommentItemReplyModel createFromParcel(Parcel in) {
            return new CommentItemReplyModel(in);
        }

        @Override
        public CommentItemReplyModel[] newArray(int size) {
            return new CommentItemReplyModel[size];
        }
    };
}
