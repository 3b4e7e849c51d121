/*
 * Lists students from a search and binds two actions per row. Tapping the name opens
 * StudentInfoDetailFragment for the student's id through the search fragment. Tapping the number
 * passes the mobile to UpdateUtil.callPhone with the activity. setData replaces the list reference
 * without notifying, so the caller refreshes the list.
 */
package com.zallaro.group.ui.studentmanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.studentmanage.fragment.StudentInfoDetailFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentSearchFragment;
import com.zallaro.group.util.UpdateUtil;

import java.util.ArrayList;

/**
 * Students found by the search: the name opens the student, the number calls it.
 */
public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.Holder> {
    private final StudentSearchFragment fragment;
    private final Activity activity;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private ArrayList<StudentModel> students = new ArrayList<>();

    public StudentAdapter(StudentSearchFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied, and the adapter is not notified.
     */
    public void setData(ArrayList<StudentModel> students) {
        this.students = students;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // final so the click listeners capture this row's student; they are reset on every bind,
        // so a recycled holder never acts on an earlier student.
        final StudentModel student = students.get(position);
        holder.nameText.setText(student.getName());
        holder.phoneText.setText(student.getMobile());
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.start(StudentInfoDetailFragment.newInstance(student.getId()));
            }
        });
        holder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUtil.callPhone(student.getMobile(), activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Looks up the name and phone views once, when the holder is created, instead of on every
     * bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView phoneText;

        Holder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.student_name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.student_phone_tv);
        }
    }
}
