/*
 * Lists one student as a header row followed by one row per class time, each row showing a status
 * label and three sign buttons. Position 0 is the header and position n maps to class time n - 1,
 * so getItemViewType, onBindViewHolder and getItemCount all share that offset of one. A button tap
 * goes to the fragment's signIn with status 1, 2 or 3 and the row position. A new status shows
 * once updateStatus or notifyDataSetChangedUi is called, and both redraw every row.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.model.attendance.AttendanceStudent;
import com.zallaro.group.model.attendance.ClassTimeModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.attendance.fragment.AttendanceStudentFragment;

/**
 * The student, then the student's class times, each signed normal, leave or absent with its
 * buttons.
 */
public class AttendanceStudentAdapter extends RecyclerView.Adapter<EduRowHolder> {
    /**
     * Indexed by status 0 to 3; indexes 1 to 3 match the codes the three buttons send.
     */
    private static final String[] STATUS = {"未考勤", "正常", "请假", "缺勤"};

    private final AttendanceStudentFragment fragment;
    private AttendanceStudent student;

    public AttendanceStudentAdapter(AttendanceStudentFragment fragment, AttendanceStudent student) {
        this.fragment = fragment;
        this.student = student;
    }

    public void notifyDataSetChangedUi(AttendanceStudent student) {
        this.student = student;
        notifyDataSetChanged();
    }

    /**
     * Every class time with a matching id gets the status, so duplicate ids all change; then the
     * whole list redraws.
     */
    public void updateStatus(int classTimeId, int status) {
        for (ClassTimeModel classTime : student.getClassTime()) {
            if (classTime.getClassTimeId() == classTimeId) {
                classTime.setStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return EduRowHolder.create(parent);
        }
        return new EduRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, final int position) {
        if (position == 0) {
            holder.bind(student.getName(), student.getMobile(), student.getAge() == null ? null : student.getAge() + "岁");
            return;
        }
        final ClassTimeModel classTime = student.getClassTime().get(position - 1);
        // A status outside 0..3 falls back to index 0, so a value such as 5 or -1 shows the first
        // label instead of overflowing STATUS.
        int status = classTime.getStatus() < 0 || classTime.getStatus() > 3 ? 0 : classTime.getStatus();
        holder.bind(classTime.getCourseName() + "（" + classTime.getClassName() + "）", null, STATUS[status]);
        int[] buttons = {R.id.sign_normal_tv, R.id.sign_leave_tv, R.id.sign_absence_tv};
        for (int i = 0; i < buttons.length; i++) {
            // i runs 0..2, so the buttons send 1, 2 and 3 in the order of the ids above; the final
            // copy lets the listener capture it.
            final int signStatus = i + 1;
            holder.itemView.findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.signIn(signStatus, classTime.getClassTimeId(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null student gives no rows; a student with null class times still gets its header row,
        // and 3 class times give 4 rows.
        return student == null ? 0 : (student.getClassTime() == null ? 0 : student.getClassTime().size()) + 1;
    }
}
