/*
 * Holds a class's names, its progress counters and its list of class sessions, read only through
 * getters. No constructor or setter here assigns the fields.
 */
package com.zallaro.group.model.classmanage;

import java.util.ArrayList;

public class ClassTimeRecordModel {
    int classCur;
    String className;
    String courseName;
    int classNum;
    ArrayList<ClassTimeModel> classTimes;

    public int getClassCur() {
        return classCur;
    }

    public String getClassName() {
        return className;
    }

    public int getClassNum() {
        return classNum;
    }

    public ArrayList<ClassTimeModel> getClassTimes() {
        return classTimes;
    }

    public String getCourseName() {
        return courseName;
    }
}
