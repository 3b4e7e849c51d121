package com.zallaro.group.adapter;

import android.content.Context;

import com.zallaro.group.model.StudentModel;

import java.util.ArrayList;

/**
 * The students who follow the institution, shown like the student list.
 */
public class FavStudentAdapter extends StudentListAdapter {

    public FavStudentAdapter(Context context, ArrayList<StudentModel> students) {
        super(context, students);
    }
}
