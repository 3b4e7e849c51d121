package com.zallaro.group.model.studentmanage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The school's reply to a comment.
 */
public class CommentItemReplyModel implements Parcelable {
    String content;
    String createTime;

    protected CommentItemReplyModel(Parcel in) {
        content = in.readString();
        createTime = in.readString();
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

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(createTime);
    }
}
