/*
 * Getter-only attendance record for one class session: date, session number, start and end times,
 * and a numeric status that getStatusStr turns into a label.
 */
package com.zallaro.group.model.studentmanage;

public class AttendModel {

    String classDate;
    int classNo;
    String endTime;
    String startTime;
    int status;

    public String getClassDate() {
        return classDate;
    }

    public int getClassNo() {
        return classNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps -1 to 未购买 (not bought), 1 to 正常 (normal), 2 to 请假 (on leave) and 3 to 缺勤 (absent); 0
     * and any other code fall through to 未考勤 (not yet checked).
     */
    public String getStatusStr() {
        String statuss = "未考勤";
        switch (status) {
            case -1:
                statuss = "未购买";
                break;
            case 1:
                statuss = "正常";
                break;
            case 2:
                statuss = "请假";
                break;
            case 3:
                statuss = "缺勤";
                break;
        }
        return statuss;
    }
}
