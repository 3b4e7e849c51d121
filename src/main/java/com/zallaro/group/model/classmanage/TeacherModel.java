/*
 * Holds a teacher's profile: contact details, coded sex, employment and experience fields,
 * subjects, school, intro, images and birthday. It is Parcelable, and writeToParcel and the Parcel
 * constructor share one field order. The three coded fields are boxed Integers sent with
 * writeValue, so unset codes come back as null. Getters return the fields unchanged, with no
 * defaults.
 */
package com.zallaro.group.model.classmanage;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherModel implements Parcelable {
    String id;
    String name;
    String mobile;
    Integer sex;           //1.男 2.女
    Integer fullTime;      //1全职，2兼职
    Integer teacherAge;    //1.5年 2.5-10年，3.10年以上
    String subjectIds;   //多个科目用",隔开
    String subjectNames; //多个科目名称用，隔开
    String school;       //毕业院校
    /**
     * Stored as text, unlike the coded teacherAge range.
     */
    String age;          //工作年份
    String intro;        //老师介绍
    String profileImg;   //头像
    String birthday;     //生日
    String pic;          // 头像缩略图

    public TeacherModel() {
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getFullTime() {
        return fullTime;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getSchool() {
        return school;
    }

    /**
     * Returns null when the sex code was never set, so compare with equals or check for null
     * before unboxing. getFullTime and getTeacherAge behave the same way.
     */
    public Integer getSex() {
        return sex;
    }

    /**
     * Returns the raw delimited string; splitting it into single ids is left to callers.
     */
    public String getSubjectIds() {
        return subjectIds;
    }

    public String getSubjectNames() {
        return subjectNames;
    }

    public Integer getTeacherAge() {
        return teacherAge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added at the same position here and in the Parcel constructor, or later
     * fields read the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeValue(this.sex);
        dest.writeValue(this.fullTime);
        dest.writeValue(this.teacherAge);
        dest.writeString(this.subjectIds);
        dest.writeString(this.subjectNames);
        dest.writeString(this.school);
        dest.writeString(this.age);
        dest.writeString(this.intro);
        dest.writeString(this.profileImg);
        dest.writeString(this.birthday);
        dest.writeString(this.pic);
    }

    protected TeacherModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fullTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.teacherAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subjectIds = in.readString();
        this.subjectNames = in.readString();
        this.school = in.readString();
        this.age = in.readString();
        this.intro = in.readString();
        this.profileImg = in.readString();
        this.birthday = in.readString();
        this.pic = in.readString();
    }

    /**
     * ClassModel also passes this to createTypedArrayList to rebuild its main and assistant
     * teacher lists.
     */
    public static final Creator<TeacherModel> CREATOR = new Creator<TeacherModel>() {
        @Override
        public TeacherModel createFromParcel(Parcel source) {
            return new TeacherModel(source);
        }

        @Override
        public TeacherModel[] newArray(int size) {
            return new TeacherModel[size];
        }
    };
}
