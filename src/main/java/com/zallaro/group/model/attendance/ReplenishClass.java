/*
 * Read-only summary of one class for the make-up screen: teacher, names, session progress, leave
 * and make-up tallies, commission type and trainee count. Two helpers format these numbers into
 * display text.
 */
package com.zallaro.group.model.attendance;

public class ReplenishClass {
    private int classId;
    private String teacherName;
    private int classsNum;
    private int classFinish;
    private String className;
    private String courseName;
    private int traineeLeaveNum;
    private int recoupCount;
    private int leaveCount;
    private int deductType;
    private int traineeNum;


    public int getClassId() {
        return classId;
    }

    public int getDeductType() {
        return deductType;
    }

    public int getTraineeNum() {
        return traineeNum;
    }


    public int getClassFinish() {
        return classFinish;
    }

    /**
     * Total planned sessions; getSchedule uses it as the denominator.
     */
    public int getClasssNum() {
        return classsNum;
    }


    public int getLeaveCount() {
        return leaveCount;
    }

    public int getRecoupCount() {
        return recoupCount;
    }

    public int getTraineeLeaveNum() {
        return traineeLeaveNum;
    }

    public String getClassInfo() {
        // With 2 trainees on leave, 5 leaves in all and 3 made up, this returns "2人请假，共5次，已补3次".
        // Zero counts are still printed.
        return traineeLeaveNum + "人请假，共" + leaveCount + "次，已补" + recoupCount + "次";
    }

    public String getSchedule() {
        // With 4 sessions finished out of 10, this returns "进度：4/10". No division is done, so a
        // total of 0 prints as "/0" without error.
        return "进度：" + classFinish + "/" + classsNum;
    }


    public String getClassName() {
        return className;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
