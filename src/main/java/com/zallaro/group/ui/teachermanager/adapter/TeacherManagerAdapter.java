/*
 * Lists the school's teachers, one row each with the name, the mobile number and the label 课消,
 * from a list the caller owns. A row click pushes TeacherExpendMonthFragment through the hosting
 * fragment, with the teacher's id as a string. The adapter only reads the list, so the caller must
 * notify it after changes.
 */
package com.zallaro.group.ui.teachermanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.teachermanager.TeacherModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.teachermanager.fragment.TeacherExpendMonthFragment;
import com.zallaro.group.ui.teachermanager.fragment.TeacherManagerFragmnet;

import java.util.List;

/**
 * The school's teachers; a teacher opens that teacher's lesson consumption by month.
 */
public class TeacherManagerAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final Context context;
    private final List<TeacherModel> teachers;
    private final TeacherManagerFragmnet fragment;

    public TeacherManagerAdapter(Context context, List<TeacherModel> teachers, TeacherManagerFragmnet fragment) {
        this.context = context;
        this.teachers = teachers;
        this.fragment = fragment;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        final TeacherModel teacher = teachers.get(position);
        holder.bind(teacher.teacherName, teacher.mobile, "课消");
        // A new listener is set on every bind, so a recycled holder opens the teacher now in its
        // row; that teacher is captured through the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.start(TeacherExpendMonthFragment.newInstance(teacher.teacherId + ""));
            }
        });
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }
}
