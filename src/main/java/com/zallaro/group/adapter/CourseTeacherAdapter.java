/*
 * Feeds a list view one setting row per CourseTeacherModel, with the name as the title and the
 * teaching age as the value, and reuses the convert view when the list offers one.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.CourseTeacherModel;

import java.util.List;

/**
 * A course's teachers: name and years of teaching.
 */
public class CourseTeacherAdapter extends BaseAdapter {
    private final Context context;
    private final List<CourseTeacherModel> teachers;

    public CourseTeacherAdapter(Context context, List<CourseTeacherModel> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public CourseTeacherModel getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; both text fields are set on every call, so
        // reused rows show no stale text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_old_setting, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_title)).setText(getItem(position).getName());
        ((TextView) convertView.findViewById(R.id.item_value)).setText(getItem(position).getTeacherAge());
        return convertView;
    }
}
