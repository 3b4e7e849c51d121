/*
 * Comment record that Android components can pass to each other as a Parcel: id, course name, the
 * commenting StudentModel, text, time, image list, status and a reply. Gson's @SerializedName maps
 * the JSON key "imgs" onto the img field. writeToParcel and the Parcel constructor must handle
 * fields in the same order with matching read and write calls, or every later field is read from
 * the wrong bytes.
 */
package com.zallaro.group.model.studentmanage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentItemModel implements Parcelable {

    int id;
    String courseName;
    StudentModel student;
    String content;
    String createTime;
    @SerializedName("imgs")
    ArrayList<ImgModel> img;
    int status;
    CommentItemReplyModel reply;

    public CommentItemModel() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, and rebuilds the nested student and
     * reply with their own class loaders.
     */
    protected CommentItemModel(Parcel in) {
        id = in.readInt();
        courseName = in.readString();
        student = in.readParcelable(StudentModel.class.getClassLoader());
        content = in.readString();
        createTime = in.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each image through
        // ImgModel.CREATOR.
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

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public StudentModel getStudent() {
        return student;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<ImgModel> getImg() {
        return img;
    }

    public int getStatus() {
        return status;
    }

    public CommentItemReplyModel getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(courseName);
        dest.writeParcelable(student, 0);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeTypedList(img);
        dest.writeInt(status);
        dest.writeParcelable(reply, 0);
    }
}
