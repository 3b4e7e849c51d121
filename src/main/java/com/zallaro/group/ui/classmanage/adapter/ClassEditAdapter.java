/*
 * Lists a class's trainees for editing, each row with a 移除 action that hands the student's id to
 * the fragment's delStudent. setData only stores the class, and refresh must follow to redraw.
 */
package com.zallaro.group.ui.classmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.classmanage.StudentModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.classmanage.fragment.ClassEditFragment;

/**
 * The trainees of a class, each with a remove action.
 */
public class ClassEditAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final ClassEditFragment fragment;
    private ClassModel classModel;

    public ClassEditAdapter(ClassEditFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(ClassModel classModel) {
        this.classModel = classModel;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        final StudentModel student = classModel.getTrainees().get(position);
        holder.bind(student.getName(), null, "移除");
        // The listener is set on every bind because holders are reused, and it captures this row's
        // student.
        holder.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed as a string, so 17 becomes "17"; this adapter leaves the row in
                // place until it is given new data.
                fragment.delStudent(student.getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no class or no trainee list there are zero rows.
        return classModel == null || classModel.getTrainees() == null ? 0 : classModel.getTrainees().size();
    }
}
