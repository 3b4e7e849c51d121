/*
 * Renders a flat list of attendance rows. A row whose attendStatus is -100 is a heading that shows
 * its deduction type, and every other row is an indented trainee that shows its status text. The
 * list belongs to the caller, and the adapter only reads it.
 */
package com.zallaro.group.ui.teachermanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.teachermanager.AttendsModel;
import com.zallaro.group.model.teachermanager.TeacherTraineeModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;

import java.util.ArrayList;

/**
 * Trainee attendance: a course row (attendStatus -100) heads the trainees of each class time.
 */
public class TraineeAdapter extends RecyclerView.Adapter<EduRowHolder> {
    /**
     * Indexed by attendStatus from 0 to 3.
     */
    private static final String[] STATUS = {"未考勤", "正常", "请假", "缺勤"};

    private final ArrayList<AttendsModel> attends;
    private final Context context;

    public TraineeAdapter(ArrayList<AttendsModel> attends, Context context) {
        this.attends = attends;
        this.context = context;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        AttendsModel attend = attends.get(position);
        if (attend.attendStatus == -100) {
            holder.bind(attend.traineeName, null, attend.deductType == TeacherTraineeModel.DEDUCTTYPE_AMOUNT ? "按金额扣费" : "按课时扣费");
        } else {
            // Statuses outside 0 to 3 fall back to index 0, 未考勤, so an unknown status cannot run
            // past the array. The four leading spaces indent trainees under their heading.
            holder.bind("    " + attend.traineeName, null, STATUS[attend.attendStatus < 0 || attend.attendStatus > 3 ? 0 : attend.attendStatus]);
        }
    }

    @Override
    public int getItemCount() {
        return attends.size();
    }
}
