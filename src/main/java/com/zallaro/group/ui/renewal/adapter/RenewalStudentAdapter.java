/*
 * Shows one row per student due to renew, with two action buttons. The buttons call back into
 * RenewalStudentListFragment to send a reminder or to open the mark screen. The list is held by
 * reference from that fragment.
 */
package com.zallaro.group.ui.renewal.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.renewal.RenewalStudent;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.renewal.fragment.RenewalStudentListFragment;

import java.util.ArrayList;

/**
 * Students due to renew, each with a reminder action and a mark action.
 */
public class RenewalStudentAdapter extends RecyclerView.Adapter<RowHolder> {
    private final RenewalStudentListFragment fragment;
    private final ArrayList<RenewalStudent> students;

    public RenewalStudentAdapter(RenewalStudentListFragment fragment, ArrayList<RenewalStudent> students) {
        this.fragment = fragment;
        this.students = students;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final RenewalStudent student = students.get(position);
        // The third text shows a "not reminded" label when lastTime is null or empty; otherwise it
        // shows the last reminder time behind a label.
        holder.bind(student.getTraineeName(), student.getMobile(),
                TextUtils.isEmpty(student.getLastTime()) ? "未提醒" : "上次提醒 " + student.getLastTime(),
                "剩余" + student.getSurplusClassTime() + "课时");
        // Both buttons are made visible with their labels on every bind, because this adapter
        // always offers both actions.
        RowHolder.show(holder.action, "提醒");
        RowHolder.show(holder.action2, "标记");
        // The listeners are set again on each bind, so a recycled row acts on the student now
        // bound to it and not on an earlier one.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric trainee id is turned into a string by concatenation, so id 7 sends
                // "7".
                fragment.sendMsgNotice("" + student.getTraineeId());
            }
        });
        holder.action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.goMark(student);
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
