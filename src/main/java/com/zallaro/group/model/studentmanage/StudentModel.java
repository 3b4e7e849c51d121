/*
 * Student record used as a SortListView item and as an Android Parcelable, with display helpers
 * for nickname, name and sex. The Parcel constructor and writeToParcel must handle the sixteen
 * fields in the same order. status and sex are Integer objects passed with writeValue and
 * readValue, so a null survives the trip; studentId is a primitive int that has no null state and
 * defaults to 0. Setters cover only some fields, so the rest are filled through the Parcel
 * constructor, same-package code or reflection.
 */
package com.zallaro.group.model.studentmanage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallaro.group.ui.studentmanage.widget.sortlist.SortListView;

public class StudentModel extends SortListView.SortItem implements Parcelable {

    String id;
    String mobile;
    String createTime;
    String name;
    String nickName;
    /**
     * Integer rather than int, so it can be null for not set; unboxing a null value throws
     * NullPointerException.
     */
    Integer status;
    private String courseName;
    String profileImg;
    /**
     * labels is a single string, not a list as in StudentEditMode, so any splitting is left to the
     * caller.
     */
    String labels;
    int studentId;

    Integer sex;

    String birthday;
    String age;
    String enrollmentTime;
    String emerMobile;
    String address;

    public StudentModel() {
    }


    protected StudentModel(Parcel in) {
        id = in.readString();
        mobile = in.readString();
        createTime = in.readString();
        name = in.readString();
        nickName = in.readString();
        // readValue returns the Integer or null that writeValue wrote at this position, and the
        // cast holds only while both sides keep the same order.
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        courseName = in.readString();
        profileImg = in.readString();
        labels = in.readString();
        studentId = in.readInt();
        sex = (Integer) in.readValue(Integer.class.getClassLoader());
        birthday = in.readString();
        age = in.readString();
        enrollmentTime = in.readString();
        emerMobile = in.readString();
        address = in.readString();
    }

    public static final Creator<StudentModel> CREATOR = new Creator<StudentModel>() {
        @Override
        public StudentModel createFromParcel(Parcel in) {
            return new StudentModel(in);
        }

        @Override
        public StudentModel[] newArray(int size) {
            return new StudentModel[size];
        }
    };

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    /**
     * Never returns null: a null or empty nickname becomes "".
     */
    public String getNickName() {
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    /**
     * Falls back to getMobile when the nickname is null or empty; for example, nickname "" and
     * mobile "m1" give "m1", and the result is null only if the mobile is also null.
     */
    public String getNickNameIfNullBackMobile() {
        return TextUtils.isEmpty(nickName) ?
                getMobile()
                : nickName;

    }

    /**
     * Wraps a non-empty name in parentheses, so "abc" gives "(abc)"; a null or empty name gives
     * "".
     */
    public String getNameIfNotNullWithBrackets() {
        return TextUtils.isEmpty(getName()) ?
                ""
                : "(" + getName() + ")";

    }

    /**
     * null gives "", 1 gives 男 (male), and any other value, 0 or 2 alike, gives 女 (female).
     */
    public String getSexStr() {
        return sex == null ? "" : sex == 1 ? "男" : "女";
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getLabels() {
        return labels;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAge() {
        return age;
    }

    public String getEnrollmentTime() {
        return enrollmentTime;
    }

    public String getEmerMobile() {
        return emerMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setStudentId(int student_id) {
        this.studentId = student_id;
    }

    public int getStudentId() {
        return studentId;
    }

    /**
     * Both SortItem overrides return null, so this type supplies no index or comparison key of its
     * own.
     */
    @Override
    public String getIndex() {
        return null;
    }

    @Override
    public String indexToCompare() {
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mobile);
        dest.writeString(createTime);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeValue(status);
        dest.writeString(courseName);
        dest.writeString(profileImg);
        dest.writeString(labels);
        dest.writeInt(studentId);
        dest.writeValue(sex);
        dest.writeString(birthday);
        dest.writeString(age);
        dest.writeString(enrollmentTime);
        dest.writeString(emerMobile);
        dest.writeString(address);
    }
}
