/*
 * Shows each student with a checkbox and tracks choices by recording which students were unticked,
 * so every student counts as chosen until tapped. A tap toggles the student's presence in that
 * list and updates its checkbox. getSelected subtracts the unticked list from the full list.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.StudentModel;

import java.util.ArrayList;

/**
 * A course's students to choose from (all chosen at first).
 */
public class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<StudentModel> students;
    /**
     * Holds only unticked students; contains and remove match entries through StudentModel's
     * equals.
     */
    private final ArrayList<StudentModel> unchecked = new ArrayList<>();

    public StudentAdapter(Context context, ArrayList<StudentModel> students) {
        this.context = context;
        this.students = students;
    }

    public ArrayList<StudentModel> getSelected() {
        // Copying first leaves the adapter's own list intact, and the result keeps the order of
        // students.
        ArrayList<StudentModel> selected = new ArrayList<>(students);
        selected.removeAll(unchecked);
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_select_student, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StudentModel student = students.get(position);
        ((TextView) holder.itemView.findViewById(R.id.student_name)).setText(student.getNickName() + "(" + student.getName() + ")");
        final CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.student_check);
        // A recycled row gets its box state from the unticked list, not from whatever the view
        // showed before.
        check.setChecked(!unchecked.contains(student));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the student was ticked, so this one line does both
                // directions: a ticked student is added (unticked), an unticked one is removed
                // (ticked again).
                if (!unchecked.remove(student)) unchecked.add(student);
                check.setChecked(!unchecked.contains(student));
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
