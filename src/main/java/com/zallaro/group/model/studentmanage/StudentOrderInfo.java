/*
 * Getter-only order summary whose getters are named differently from their fields: getAmount
 * returns amountPrice and getStatus returns the statusRemark text.
 */
package com.zallaro.group.model.studentmanage;

public class StudentOrderInfo {
    private String courseName;
    private String amountPrice;
    private String createTime;
    private String statusRemark;

    public String getAmount() {
        return amountPrice;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return statusRemark;
    }
}
