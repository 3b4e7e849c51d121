/*
 * Flattens a month's birthdays into one list of rows for a RecyclerView. setData builds a mixed
 * list of heading strings, teachers and students, and onBindViewHolder tells the rows apart by
 * type to fill a shared row holder. setData does not notify the adapter, so the screen changes
 * only after the adapter is notified.
 */
package com.zallaro.group.ui.birthday.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.birthday.BirthdatMonth;
import com.zallaro.group.model.classmanage.TeacherModel;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.birthday.fragment.BirthdayMouthFragment;

import java.util.ArrayList;

/**
 * This month's birthdays: a heading and the teachers, then a heading and the trainees.
 */
public class BirthdayMouthAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final BirthdayMouthFragment fragment;
    /**
     * Holds String headings and model objects side by side; an index in this list is the adapter
     * position.
     */
    private final ArrayList<Object> rows = new ArrayList<>();

    public BirthdayMouthAdapter(BirthdayMouthFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(BirthdatMonth month) {
        rows.clear();
        // A group that is null or empty adds no heading either, so with no birthdays at all the
        // list is empty. For example, three teachers give the heading "老师（3人）" followed by the
        // three teachers.
        if (month.getTeachers() != null && month.getTeachers().size() > 0) {
            rows.add("老师（" + month.getTeachers().size() + "人）");
            rows.addAll(month.getTeachers());
        }
        if (month.getTrainees() != null && month.getTrainees().size() > 0) {
            rows.add("学员（" + month.getTrainees().size() + "人）");
            rows.addAll(month.getTrainees());
        }
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof TeacherModel) {
            holder.bind(((TeacherModel) row).getName(), ((TeacherModel) row).getMobile(), ((TeacherModel) row).getBirthday());
        } else if (row instanceof StudentModel) {
            holder.bind(((StudentModel) row).getNickNameIfNullBackMobile(), ((StudentModel) row).getMobile(), ((StudentModel) row).getBirthday());
        } else {
            // Any other row is cast to a heading String, which holds because setData adds only
            // Strings and the two model types.
            holder.bind((String) row, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
