package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zallaro.group.model.studentmanage.CommentItemReplyModel;
import com.zallaro.group.model.studentmanage.ImgModel;

import java.util.ArrayList;

public class CommentItemModel implements Parcelable {

    int id;
    String courseName;
    StudentModel student;
    String content;
    String createTime;
    /**
     * Gson reads the JSON key "imgs" into this field.
     */
    @SerializedName("imgs")
    ArrayList<ImgModel> img;
    CommentItemReplyModel reply;
    int status;

    /**
     * The read order must match writeToParcel exactly. There, status comes before reply, unlike
     * the field declaration order.
     */
    protected CommentItemModel(Parcel in) {
        id = in.readInt();
        courseName = in.readString();
        student = in.readParcelable(StudentModel.class.getClassLoader());
        content = in.readString();
        createTime = in.readString();
        img = in.createTypedArrayList(ImgModel.CREATOR);
        status = in.readInt();
        reply = in.readParcelable(CommentItemReplyModel.class.getClassLoader());
    }

    public static final Creator<CommentItemModel> CREATOR = new Creator<CommentItemModel>() {
        @Override
        public CommentItemModel createFromParcel(Parcel in) {
            return new CommentItemModel(in);
        }

        @Override
        public CommentItemModel[] newArray(int size) {
            return new CommentItemModel[size];
        }
    };

    public String getCourseName() {
        return courseName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public StudentModel getStudent() {
        return student;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<ImgModel> getImg() {
        return img;
    }

    public CommentItemReplyModel getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(courseName);
        parcel.writeParcelable(student, 0);
        parcel.writeString(content);
        parcel.writeString(createTime);
        // The list is written with each ImgModel's own writer and read back through
        // ImgModel.CREATOR.
        parcel.writeTypedList(img);
        parcel.writeInt(status);
        // Written last, to match the constructor reading it last.
        parcel.writeParcelable(reply, 0);
    }
}
