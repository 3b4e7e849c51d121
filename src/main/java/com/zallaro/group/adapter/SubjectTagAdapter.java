/*
 * Feeds course subjects of any CourserSubjectModel subtype to an adapter-backed view as tag text
 * views. setData replaces the whole list and redraws; each tag shows the subject's name.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.course.CourserSubjectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Course subjects as tags.
 */
public class SubjectTagAdapter<T extends CourserSubjectModel> extends BaseAdapter {
    private final Context context;
    private final List<T> subjects = new ArrayList<>();

    public SubjectTagAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        subjects.clear();
        // list must not be null; its items are copied into subjects.
        subjects.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public T getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new tag view is inflated on every call; convertView is ignored, so no view is reused.
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_view, parent, false);
        tag.setText(getItem(position).getName());
        return tag;
    }
}
