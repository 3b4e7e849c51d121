/*
 * Attendance state of one class session a student is enrolled in: ids, names, a leave remark and
 * the commission rule type. status is the only field with a setter, so it is the one value that
 * can change after the object is filled.
 */
package com.zallaro.group.model.attendance;

public class ClassTimeModel {
    /**
     * id
     */
    private int classTimeId;

    /**
     * 课程名字
     */
    private String courseName;

    /**
     * 考勤状态
     */
    private int status;

    /**
     * 班级名称
     */
    private String className;

    /**
     * 请假备注
     */
    private String leaveRemark;

    /**
     * 计算员工提成类型  0：老师上课计算 1：按上课人数计算老师提成   2：不按上课人数计算提成
     */
    private int deductType;

    public String getClassName() {
        return className;
    }

    public int getClassTimeId() {
        return classTimeId;
    }

    public int getStatus() {
        return status;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Updates only the local copy; no other field is touched.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getLeaveRemark() {
        return leaveRemark;
    }

    /**
     * The values documented for this field are 0, 1 and 2, whereas AttendancesListModel documents
     * 1 and 2 for its field of the same name.
     */
    public int getDeductType() {
        return deductType;
    }
}
