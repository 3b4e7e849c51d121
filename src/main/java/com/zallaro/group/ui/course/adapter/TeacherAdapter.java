/*
 * Lists a course's teachers in RowHolder rows, one per teacher, showing name and teaching years
 * and leaving the last two slots null.
 */
package com.zallaro.group.ui.course.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallaro.group.model.course.CourseTeacherModel;
import com.zallaro.group.ui.order.adapter.RowHolder;

import java.util.List;

/**
 * Teachers of a course: name and teaching years.
 */
public class TeacherAdapter extends BaseAdapter {
    private final List<CourseTeacherModel> teachers;

    public TeacherAdapter(Activity activity, List<CourseTeacherModel> teachers) {
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row's holder is read back from its tag. The next line sets the tag on every
        // pass, so a row created here can be recycled the same way later.
        RowHolder holder = convertView == null ? new RowHolder(parent) : (RowHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        CourseTeacherModel teacher = teachers.get(position);
        holder.bind(teacher.getName(), teacher.getTeacherAge(), null, null);
        return holder.itemView;
    }
}
