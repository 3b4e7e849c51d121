/*
 * Holds one course reservation for display: the contact, submit time, remark and teacher getters
 * return text with a fixed Chinese label in front instead of the raw field.
 */
package com.zallaro.group.model.course;

import android.text.TextUtils;

import java.util.ArrayList;

public class ReserveCourseModel {
    private int id;
    private String name;
    private String reserveTime;
    private String remark;
    private String coverImg;
    private String contactName;
    private String contactPhone;
    private ArrayList<String> teacherNames;

    public String getContactName() {
        return "联系人：" + contactName;
    }

    public String getContactPhone() {
        return "联系电话：" + contactPhone;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        // An empty or null remark gives an empty string rather than a bare label.
        return TextUtils.isEmpty(remark) ? "" : "预约说明：" + remark;
    }

    public String getReserveTime() {
        return "预约提交时间：" + reserveTime;
    }

    public String getTeacherNames() {
        // Stays empty when the list is null or has no names.
        String teacherNamesStr = "";
        if (teacherNames != null && teacherNames.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("授课老师: ");
            // Appends every name followed by the one-character separator; for ["A", "B"] this
            // builds the label plus "A、B、", and deleteCharAt then removes just that final
            // character to give "A、B".
            for (String name : teacherNames) {
                stringBuilder.append(name).append("、");
            }
            // drop the trailing separator
            teacherNamesStr = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        return teacherNamesStr;
    }
}
