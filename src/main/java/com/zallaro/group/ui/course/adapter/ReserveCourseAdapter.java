/*
 * Shows reservations in RowHolder rows. The title is the course name, the second line joins
 * contact name and phone, the third joins reserve time and teacher names, and the action slot
 * shows the remark.
 */
package com.zallaro.group.ui.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.course.ReserveCourseModel;
import com.zallaro.group.ui.course.fragment.ReserveCourseFragment;
import com.zallaro.group.ui.order.adapter.RowHolder;

import java.util.ArrayList;

/**
 * Rows of course reservations: course, who reserved and how to reach them, when, and the teachers.
 */
public class ReserveCourseAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * Held by reference and read on every getItemCount, so changes the caller makes to this list
     * appear after a notify.
     */
    private final ArrayList<ReserveCourseModel> courses;

    public ReserveCourseAdapter(ReserveCourseFragment fragment, ArrayList<ReserveCourseModel> courses) {
        this.courses = courses;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ReserveCourseModel course = courses.get(position);
        holder.bind(course.getName(), course.getContactName() + " " + course.getContactPhone(),
                course.getReserveTime() + "  " + course.getTeacherNames(), null);
        RowHolder.show(holder.action, course.getRemark());
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
