/*
 * Groups the teachers and trainees of one month, exposed only through getters.
 */
package com.zallaro.group.model.birthday;

import com.zallaro.group.model.classmanage.TeacherModel;
import com.zallaro.group.model.studentmanage.StudentModel;

import java.util.ArrayList;

/**
 * 描述：由月份组成列表
 */

public class BirthdatMonth {
    /**
     * No constructor or setter assigns these fields, so they stay null unless other code fills
     * them.
     */
    String month;
    ArrayList<TeacherModel> teachers;
    ArrayList<StudentModel> trainees;

    public String getMonth() {
        return month;
    }

    public ArrayList<TeacherModel> getTeachers() {
        return teachers;
    }

    public ArrayList<StudentModel> getTrainees() {
        return trainees;
    }
}
