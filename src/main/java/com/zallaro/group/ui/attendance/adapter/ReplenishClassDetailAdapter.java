/*
 * Lists a class's students with check boxes, followed by one button row at position
 * students.size(). Tapping a student row toggles its box and adds or removes that student in
 * selected, the state the button reads. The button opens ReplenishOperatingFragment with a copy of
 * the selection, or shows a toast if nothing is picked. Swapping the list through
 * notifyDataSetChangedUi clears the selection, so picks from old data do not carry over.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.attendance.ReplenishStudent;
import com.zallaro.group.ui.attendance.fragment.ReplenishClassDetailFragment;
import com.zallaro.group.ui.attendance.fragment.ReplenishOperatingFragment;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;

/**
 * The students of a class to pick for a makeup lesson, then a button that arranges it for the
 * ones picked.
 */
public class ReplenishClassDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ReplenishClassDetailFragment fragment;
    private final int classId;
    private ArrayList<ReplenishStudent> students;
    /**
     * Survives scrolling, and each bind reads it to restore its box; contains and remove rely on
     * ReplenishStudent equality.
     */
    private final ArrayList<ReplenishStudent> selected = new ArrayList<>();

    public ReplenishClassDetailAdapter(ReplenishClassDetailFragment fragment, int classId, ArrayList<ReplenishStudent> students) {
        this.fragment = fragment;
        this.classId = classId;
        this.students = students;
    }

    public void notifyDataSetChangedUi(ArrayList<ReplenishStudent> students) {
        this.students = students;
        // Clearing keeps the selection limited to students in the current list.
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The index equal to the size is the button: 3 students give rows 0 to 2 and the button at
        // 3.
        return position == students.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_attendance_operating, parent, false)) {
            };
        }
        View bottom = inflater.inflate(R.layout.item_select_class_list_btn, parent, false);
        Button button = (Button) bottom.findViewById(R.id.submit_btn);
        button.setText(R.string.replenish_operating_title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    ToastUtil.show("请选择补课学员");
                } else {
                    // A copy, so later toggles on this page do not change the list handed to the
                    // next page.
                    fragment.start(ReplenishOperatingFragment.newInstance(classId, new ArrayList<>(selected)));
                }
            }
        });
        return new RecyclerView.ViewHolder(bottom) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == students.size()) {
            return;
        }
        final ReplenishStudent student = students.get(position);
        final CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.check_cb);
        ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(student.getTraineeNameWithStatus());
        ((TextView) holder.itemView.findViewById(R.id.right_tv)).setText("剩" + student.getClassSurplus() + "/" + student.getClassTotal() + "课时");
        // Holders are recycled, so the box state comes from selected instead of from whatever row
        // used the view before.
        checkBox.setChecked(selected.contains(student));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is toggled first, and its new state decides whether the student is added
                // or removed.
                checkBox.toggle();
                if (checkBox.isChecked()) {
                    selected.add(student);
                } else {
                    selected.remove(student);
                }
            }
        });
        // The box takes no taps of its own, so each change goes through the row listener and
        // selected stays in step with the box.
        checkBox.setClickable(false);
    }

    @Override
    public int getItemCount() {
        // One extra for the button row; an empty list still shows the button.
        return students.size() + 1;
    }
}
