/*
 * Lists students from the caller's list, which is kept by reference, so the caller must notify the
 * adapter after changing it. Each row loads the profile image with a default portrait, shows the
 * nick name or the real name when the nick name is null, and the mobile. Tapping opens
 * StudentDetailActivity with the student id passed as a string extra under "StudentId".
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.ui.StudentDetailActivity;
import com.zallaro.group.util.ImageLoader;

import java.util.List;

/**
 * Students: picture, name and mobile; a tap opens the student's profile.
 */
public class StudentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Shared with the caller, not copied.
     */
    private final List<StudentModel> students;

    public StudentListAdapter(Context context, List<StudentModel> students) {
        this.context = context;
        this.students = students;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_student, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StudentModel student = students.get(position);
        View view = holder.itemView;
        // The third argument is the default portrait handed to ImageLoader along with the image
        // URL and target view.
        ImageLoader.displayImage(student.getProfileImg(), (ImageView) view.findViewById(R.id.student_avatar), R.drawable.portrait_normal);
        ((TextView) view.findViewById(R.id.student_name)).setText(student.getNickName() == null ? student.getName() : student.getNickName());
        ((TextView) view.findViewById(R.id.student_mobile)).setText(student.getMobile());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a String, so the detail screen must read it as a string extra;
                // for example, id 42 arrives as "42".
                context.startActivity(new Intent(context, StudentDetailActivity.class).putExtra("StudentId", String.valueOf(student.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
