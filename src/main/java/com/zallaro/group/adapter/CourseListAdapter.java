/*
 * Lists each CourserSubjectModel by name in the setting-row layout. A tap starts
 * SelectStudentActivity with the course's id and name as the extras courseId and courseName. The
 * list is held by reference, so a caller that changes it must notify the adapter.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.ui.SelectStudentActivity;

import java.util.ArrayList;

/**
 * The courses of a subject; a tap chooses the course's students to notify.
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<CourserSubjectModel> courses;

    public CourseListAdapter(Context context, ArrayList<CourserSubjectModel> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_setting, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the listener below captures this row's course; the layout's value field is
        // never touched and keeps its inflated content.
        final CourserSubjectModel course = courses.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(course.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SelectStudentActivity.class)
                        .putExtra("courseId", course.getId()).putExtra("courseName", course.getName()));
            }
        });
    }

    /**
     * Read from the shared list on each call, so changes show only after the caller notifies.
     */
    @Override
    public int getItemCount() {
        return courses.size();
    }
}
