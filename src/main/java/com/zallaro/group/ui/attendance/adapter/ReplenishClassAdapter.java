/*
 * Binds each class with leaves to make up into a shared EduRowHolder row: class and course as the
 * title, teacher and class info as the subtitle, and the schedule as the right text. No click
 * listener is set here. The list is kept by reference, so changes made to it elsewhere show after
 * a notify.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.attendance.ReplenishClass;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;

import java.util.ArrayList;

/**
 * Classes with leaves to make up; taps and long presses are handled by the list's wrapper.
 */
public class ReplenishClassAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final Activity activity;
    private final ArrayList<ReplenishClass> classes;

    public ReplenishClassAdapter(Activity activity, ArrayList<ReplenishClass> classes) {
        this.activity = activity;
        this.classes = classes;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        ReplenishClass item = classes.get(position);
        holder.bind(item.getClassName() + "（" + item.getCourseName() + "）", "老师：" + item.getTeacherName() + "  " + item.getClassInfo(), item.getSchedule());
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; the count is its size, with no extra rows.
        return classes.size();
    }
}
