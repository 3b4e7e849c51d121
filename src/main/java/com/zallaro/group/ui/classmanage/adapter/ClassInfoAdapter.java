/*
 * Renders one class's detail page as a flat list of rows built by refresh. Marker strings stand
 * for the fixed rows and model objects for the teachers and trainees. onBindViewHolder picks each
 * row's text and click target by comparing it with the markers or checking its type. setData only
 * stores the class; the rows are rebuilt and the list redrawn only in refresh.
 */
package com.zallaro.group.ui.classmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.classmanage.StudentModel;
import com.zallaro.group.model.classmanage.TeacherModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.classmanage.fragment.ClassAttendRecordFragment;
import com.zallaro.group.ui.classmanage.fragment.ClassInfoDetailFragment;
import com.zallaro.group.ui.classmanage.fragment.TeacherDetailFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentInfoDetailFragment;

import java.util.ArrayList;

/**
 * The class: its course and progress, next lesson, notice, teachers (each opens the teacher),
 * attendance records, and its trainees (each opens the student).
 */
public class ClassInfoAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final ClassInfoDetailFragment fragment;
    private ClassModel classModel;
    /**
     * Mixes the markers "info", "record" and "trainees" with TeacherModel and StudentModel
     * entries, and is rebuilt on every refresh.
     */
    private final ArrayList<Object> rows = new ArrayList<>();

    public ClassInfoAdapter(ClassInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(ClassModel classModel) {
        this.classModel = classModel;
    }

    /**
     * With one main teacher, one assistant and two trainees, the rows are info, teacher, teacher,
     * record, trainees, student, student: seven in all. With no class set, the list is empty.
     */
    public void refresh() {
        rows.clear();
        if (classModel != null) {
            rows.add("info");
            if (classModel.getMainTeachers() != null) rows.addAll(classModel.getMainTeachers());
            if (classModel.getAssistTeachers() != null) rows.addAll(classModel.getAssistTeachers());
            rows.add("record");
            rows.add("trainees");
            if (classModel.getTrainees() != null) rows.addAll(classModel.getTrainees());
        }
        notifyDataSetChanged();
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        final Object row = rows.get(position);
        View.OnClickListener listener = null;
        if ("info".equals(row)) {
            // The notice line is added, after a line break, only when there is a notice.
            String notice = TextUtils.isEmpty(classModel.getClassNotice()) ? "" : "\n通知：" + classModel.getClassNotice();
            holder.bind(classModel.getClassName() + "（" + classModel.getCourseName() + "）",
                    "上课时间：" + classModel.getClassTimeStr() + notice, classModel.getClassCur() + "/" + classModel.getClassNum() + "节");
        } else if ("record".equals(row)) {
            holder.bind("考勤记录", null, "查看");
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.start(ClassAttendRecordFragment.newInstance(classModel.getId() + ""));
                }
            };
        } else if ("trainees".equals(row)) {
            holder.bind("学员（" + (classModel.getTrainees() == null ? 0 : classModel.getTrainees().size()) + "人）", null, null);
        } else if (row instanceof TeacherModel) {
            final TeacherModel teacher = (TeacherModel) row;
            // A teacher is labelled 主讲老师 only when it is in the main list. contains relies on the
            // model's equals, so a teacher found in both lists shows as main.
            boolean main = classModel.getMainTeachers() != null && classModel.getMainTeachers().contains(teacher);
            holder.bind(teacher.getName(), teacher.getMobile(), main ? "主讲老师" : "助教");
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.start(TeacherDetailFragment.newInstance(teacher.getId(), teacher.getName()));
                }
            };
        } else {
            // Every row not matched above is cast to StudentModel, which holds as long as refresh
            // adds only these kinds of rows.
            final StudentModel student = (StudentModel) row;
            holder.bind(student.getName(), null, null);
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.start(StudentInfoDetailFragment.newInstance(student.getId() + ""));
                }
            };
        }
        // A listener is set on every row, null included, so a recycled holder never keeps a click
        // handler from another kind of row.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
