/*
 * A read-only order summary for a student; getAmount returns amountPrice and getStatus returns
 * statusRemark, so the getter names differ from the field names.
 */
package com.zallaro.group.model;

public class StudentOrderInfo {
    private String statusRemark;
    private String courseName;
    private String createTime;
    private String amountPrice;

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
