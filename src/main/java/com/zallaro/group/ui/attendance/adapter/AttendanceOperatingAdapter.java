/*
 * Shows a class time's trainees with their attendance status and, in the fragment's edit mode, a
 * check box on each row. Check states live in checkedMap, keyed by trainee id rather than by
 * position, so they survive list replacement through notifyDataSetChangedUi until clearChecked
 * runs. Each user change is also reported to the listener. The fragment owns the edit-mode flag:
 * the adapter reads isEditMode on every bind and click, so after switching modes the rows must be
 * rebound, for example through notifyCheckChanged, to update the check boxes.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.attendance.TraineeModel;
import com.zallaro.group.ui.attendance.fragment.AttendanceOperatingFragment;
import com.zallaro.group.ui.attendance.fragment.AttendanceStudentFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The roll of one class time. In edit mode each trainee has a check box (checked ids are kept by
 * trainee id); otherwise a trainee opens that student's class time (request 1001).
 */
public class AttendanceOperatingAdapter extends RecyclerView.Adapter<AttendanceOperatingAdapter.Holder> {
    /**
     * The order must follow the status codes: 0 not taken, 1 normal, 2 leave, 3 absent.
     */
    private static final String[] STATUS = {"未考勤", "正常", "请假", "缺勤"};

    private final AttendanceOperatingFragment fragment;
    private ArrayList<TraineeModel> trainees;
    private final AttendanceOperatingListener listener;
    /**
     * Insertion-ordered map from trainee id to checked. An unchecked box is stored as false, not
     * removed, so callers must test for TRUE rather than for presence.
     */
    private final Map<Integer, Boolean> checkedMap = new LinkedHashMap<>();

    public interface AttendanceOperatingListener {
        void onCheckedChanged(CompoundButton button, boolean isChecked, TraineeModel trainee);
    }

    public AttendanceOperatingAdapter(AttendanceOperatingFragment fragment, ArrayList<TraineeModel> trainees, AttendanceOperatingListener listener) {
        this.fragment = fragment;
        this.trainees = trainees;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<TraineeModel> getList() {
        return trainees;
    }

    /**
     * Returns the live map, so any change a caller makes shows on the next bind.
     */
    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Rebinds every row, which also rereads the edit mode that controls check-box visibility.
     */
    public void notifyCheckChanged() {
        notifyDataSetChanged();
    }

    /**
     * Clears every check and redraws. The listener is not told, because rebinding sets the boxes
     * while their listener is detached.
     */
    public void clearChecked() {
        checkedMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list while keeping the checks, since the map is keyed by trainee id.
     */
    public void notifyDataSetChangedUi(ArrayList<TraineeModel> trainees) {
        this.trainees = trainees;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_operating, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final TraineeModel trainee = trainees.get(position);
        holder.nameText.setText(trainee.getTraineeName());
        // Codes outside 0 to 3 fall back to entry 0 instead of throwing. For example, status 2
        // shows the leave text, and status -1 or 4 shows the not-taken text.
        holder.statusText.setText(STATUS[trainee.getStatus() < 0 || trainee.getStatus() > 3 ? 0 : trainee.getStatus()]);
        // The listener is removed before setChecked, so restoring a recycled row's state does not
        // write to checkedMap or call the outer listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(fragment.isEditMode() ? View.VISIBLE : View.GONE);
        // A trainee with no entry yet reads as unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkedMap.get(trainee.getTraineeId())));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The new state is stored before the listener is called, so the listener already
                // sees the updated map.
                checkedMap.put(trainee.getTraineeId(), isChecked);
                listener.onCheckedChanged(button, isChecked, trainee);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.isEditMode()) {
                    // In edit mode a tap on the row toggles the box, which runs the check listener
                    // above.
                    holder.checkBox.toggle();
                } else {
                    // Outside edit mode, the tap opens this trainee's attendance for the
                    // fragment's class time, started for a result under request code 1001.
                    fragment.startForResult(AttendanceStudentFragment.newInstance(trainee.getTraineeId(), fragment.getClassTimeId(), null), 1001);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return trainees == null ? 0 : trainees.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView nameText;
        final TextView statusText;

        Holder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_cb);
            nameText = (TextView) itemView.findViewById(R.id.title_tv);
            statusText = (TextView) itemView.findViewById(R.id.right_tv);
        }
    }
}
