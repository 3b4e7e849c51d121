/*
 * Teacher entry with an id, name, teacherAge and cover image, parceled one element at a time when
 * CourseDetailModel writes its teacher list.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseTeacherModel implements Parcelable{

    private int id;

    private String name;
    /**
     * Kept as a string and passed through untouched; it is never parsed as a number.
     */
    private String teacherAge;

    private String coverImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherAge() {
        return teacherAge;
    }

    public void setTeacherAge(String teacherAge) {
        this.teacherAge = teacherAge;
    }


    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public CourseTeacherModel() {
    }

    /**
     * Reads the four values in declaration order, which is also the order writeToParcel uses.
     * CourseDetailModel's createTypedArrayList calls this through CREATOR for each teacher.
     */
    protected CourseTeacherModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        teacherAge = in.readString();
        coverImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(teacherAge);
        dest.writeString(coverImg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseTeacherModel> CREATOR = new Creator<CourseTeacherModel>() {
        @Override
        public CourseTeacherModel createFromParcel(Parcel in) {
            return new CourseTeacherModel(in);
        }

        @Override
        public CourseTeacherModel[] newArray(int size) {
            return new CourseTeacherModel[size];
        }
    };
}
