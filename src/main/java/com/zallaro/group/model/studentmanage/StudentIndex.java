/*
 * Group of students under one first-character index, holding that character text and its
 * StudentModel list.
 */
package com.zallaro.group.model.studentmanage;

import java.util.ArrayList;

public class StudentIndex {

    String firstChar;
    ArrayList<StudentModel> trainees;

    public String getFirstChar() {
        return firstChar;
    }

    public ArrayList<StudentModel> getTrainees() {
        return trainees;
    }
}
