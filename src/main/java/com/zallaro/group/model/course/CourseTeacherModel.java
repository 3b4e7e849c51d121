/*
 * Describes one teacher of a course, with id, name, a teacherAge text and a cover image, and makes
 * it parcelable so it can travel inside the teachers list of CourseDetailModel. The Parcel
 * constructor reads the four fields in the same order writeToParcel writes them, so any new field
 * must be added at the same spot on both sides.
 */
package com.zallaro.group.model.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseTeacherModel implements Parcelable {
    private int id;
    private String name;
    private String teacherAge;
    private String coverImg;

    public CourseTeacherModel() {

    }

    protected CourseTeacherModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // teacherAge is carried as text, not as a number.
        teacherAge = in.readString();
        coverImg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(teacherAge);
        dest.writeString(coverImg);
    }

    /**
     * CourseDetailModel hands this to createTypedArrayList to rebuild each teacher in its list.
     */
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

    public String getCoverImg() {
        return coverImg;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeacherAge() {
        return teacherAge;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeacherAge(String teacherAge) {
        this.teacherAge = teacherAge;
    }
}
