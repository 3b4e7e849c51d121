/*
 * Getter-only set of student profile fields for editing: contact numbers, nickname, address, age,
 * birthday, enrollment time, sex and a list of LabelChildMode labels. Only same-package code or
 * reflection can set the values.
 */
package com.zallaro.group.model.studentmanage;

import java.util.ArrayList;

public class StudentEditMode {

    String address;
    String age;
    String birthday;
    String emerMobile;
    String enrollmentTime;
    String id;
    String mobile;
    String nickName;
    ArrayList<LabelChildMode> labels;
    /**
     * sex is a primitive int, so an absent value reads as 0; in StudentModel it can be null.
     */
    int sex;

    public StudentEditMode() {
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmerMobile() {
        return emerMobile;
    }

    public String getEnrollmentTime() {
        return enrollmentTime;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public ArrayList<LabelChildMode> getLabels() {
        return labels;
    }

    public int getSex() {
        return sex;
    }
}
