/*
 * Read-only profile of one student for attendance: id, name, sex code, labels, parent phone, area,
 * enrollment and birth dates, age, and the enrolled class sessions. There are no setters and no
 * parsing; dates and age stay strings as received.
 */
package com.zallaro.group.model.attendance;

import java.util.ArrayList;

public class AttendanceStudent {
    private int id;

    private String name;
    /**
     * 1：男  2：女
     */
    private Integer sex;

    /**
     * 关注标签名称
     */
    private String labels;

    /**
     * 家长电话
     */
    private String mobile;

    /**
     * 所在区域名称
     */
    private String address;

    private String enrollmentTime;

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 年龄
     */
    private String age;

    /**
     * 报名课程
     */
    private ArrayList<ClassTimeModel> classTime;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes sessions changes this
     * student's data.
     */
    public ArrayList<ClassTimeModel> getClassTime() {
        return classTime;
    }

    public String getEnrollmentTime() {
        return enrollmentTime;
    }

    public int getId() {
        return id;
    }

    public String getLabels() {
        return labels;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed Integer, so the value may be null, and unboxing it straight into an int would throw.
     */
    public Integer getSex() {
        return sex;
    }
}
