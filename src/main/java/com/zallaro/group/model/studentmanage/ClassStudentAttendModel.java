/*
 * Getter-only summary of one trainee's attendance in a class: course and class names, several
 * class counters and the list of AttendModel sessions. getAttendNumByStutas counts the sessions in
 * that list by status.
 */
package com.zallaro.group.model.studentmanage;

import java.util.ArrayList;

public class ClassStudentAttendModel {

    ArrayList<AttendModel> attends;
    int classCur;
    int classFinish;
    String className;
    int classNum;
    int classTotal;
    String courseName;
    String traineeName;

    /**
     * Counts sessions whose getStatus equals status; for example, statuses [1, 3, 1] with status 1
     * give 2, and a null list gives 0.
     */
    public int getAttendNumByStutas(int status) {
        int count = 0;
        if (attends != null) {
            for (AttendModel model : attends) {
                count = status == model.getStatus() ? ++count : count;
            }
        }
        return count;
    }

    public ArrayList<AttendModel> getAttends() {
        return attends;
    }

    public int getClassCur() {
        return classCur;
    }

    public int getClassFinish() {
        return classFinish;
    }

    public String getClassName() {
        return className;
    }

    public int getClassNum() {
        return classNum;
    }

    public int getClassTotal() {
        return classTotal;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTraineeName() {
        return traineeName;
    }
}
