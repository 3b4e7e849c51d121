/*
 * Lists one day's class times for a single tab, chosen by mode, using EduRowHolder rows. Data
 * arrives through updateData, which also carries an empty flag. While that flag is set, the
 * adapter shows one message row and ignores the list. A tap does not navigate directly: it posts a
 * DayEvent holding an AttendanceOperatingFragment for the class and class time on EventBus.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.event.DayEvent;
import com.zallaro.group.model.attendance.AttendancesListModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.attendance.fragment.AttendanceOperatingFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The class times of one tab (mode 1 not yet taken, mode 2 taken). A class time opens its roll
 * call through a DayEvent, which the calendar screen starts for a result.
 */
public class AttendanceChildAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final int mode;
    private ArrayList<AttendancesListModel> attendances;
    /**
     * Starts as false, so the list given to the constructor is shown until updateData runs.
     */
    private boolean empty;

    public AttendanceChildAdapter(Activity activity, RecyclerView recyclerView, int mode, ArrayList<AttendancesListModel> attendances) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.mode = mode;
        this.attendances = attendances;
    }

    /**
     * empty 1 shows one row saying there is no class time.
     */
    public void updateData(int empty, ArrayList<AttendancesListModel> attendances) {
        // Only the value 1 sets the empty state; any other value shows the list.
        this.empty = empty == 1;
        this.attendances = attendances;
        notifyDataSetChanged();
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        // In the empty state, mode 1 says no class is waiting for attendance, and any other mode
        // says no class has been taken. The listener is cleared because the holder may be recycled
        // from a class-time row.
        if (empty) {
            holder.bind(mode == 1 ? "当日没有待考勤的课程" : "当日没有已考勤的课程", null, null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final AttendancesListModel item = attendances.get(position);
        // The three count strings are joined as they are returned, and a trailing separator is
        // removed below.
        String counts = item.getNormalNumString() + item.getLeaveNumString() + item.getAbsenceNumString();
        // The taken tab shows the counts with a final "、" removed, so a joined text ending in "、"
        // loses only that last character. The pending tab shows the trainee count with the pending
        // label.
        holder.bind(item.getCourseName() + "（" + item.getClassName() + "）",
                item.getStartTime() + "-" + item.getEndTime() + "  老师：" + item.getTeacherName(),
                mode == 1 ? item.getTraineeNum() + "人待考勤" : counts.endsWith("、") ? counts.substring(0, counts.length() - 1) : counts);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DayEvent carries the ready-made fragment so that the EventBus receiver can
                // open it. The adapter itself holds no navigation reference.
                DayEvent event = new DayEvent();
                event.fragment = AttendanceOperatingFragment.newInstance(item.getClassId(), item.getClassTimeId());
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The empty state always gives one row, and a null list gives none. Otherwise each class
        // time is one row, so 3 give 3.
        return empty ? 1 : attendances == null ? 0 : attendances.size();
    }
}
