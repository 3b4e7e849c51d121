/*
 * Shows the students who favourited, one EduRowHolder row each, bound with the student's display
 * name, course name and creation time. The list is handed over in the constructor and kept by
 * reference, so the adapter shows whatever the caller later puts in it once notified.
 */
package com.zallaro.group.ui.studentmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.studentmanage.fragment.StudentFavListFragment;

import java.util.ArrayList;

/**
 * Students who marked the school as a favourite, with the course they looked at.
 */
public class StudentFavAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final Context context;
    private final StudentFavListFragment fragment;
    /**
     * Final reference to the caller's list; it is never replaced here, only read.
     */
    private final ArrayList<StudentModel> students;

    public StudentFavAdapter(Context context, StudentFavListFragment fragment, ArrayList<StudentModel> students) {
        this.context = context;
        this.fragment = fragment;
        this.students = students;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        StudentModel student = students.get(position);
        // The first text joins the two name helpers of StudentModel into one string.
        holder.bind(student.getNickNameIfNullBackMobile() + student.getNameIfNotNullWithBrackets(), student.getCourseName(), student.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
