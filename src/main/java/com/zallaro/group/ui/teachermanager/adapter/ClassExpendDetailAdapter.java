/*
 * Lists the class times of one class in a month, one row per date, using the shared EduRowHolder
 * for every row. A click pushes TraineeListFragment through the hosting fragment, passing the
 * class id and the month cut from the row's date. The list belongs to the caller and is read as it
 * stands, so after changing it the caller must notify the adapter.
 */
package com.zallaro.group.ui.teachermanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.teachermanager.ClassExpendDetailModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.teachermanager.fragment.ClassExpendDetailFragment;
import com.zallaro.group.ui.teachermanager.fragment.TraineeListFragment;

import java.util.List;

/**
 * The dates a class was taught in the month; a date opens the trainee attendance of that class
 * for the month.
 */
public class ClassExpendDetailAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final Context context;
    private final List<ClassExpendDetailModel> details;
    private final ClassExpendDetailFragment fragment;

    public ClassExpendDetailAdapter(Context context, List<ClassExpendDetailModel> details, ClassExpendDetailFragment fragment) {
        this.context = context;
        this.details = details;
        this.fragment = fragment;
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EduRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        final ClassExpendDetailModel detail = details.get(position);
        // Each row shows the date, the trainee count after 学员 and 人, and the fixed label 考勤.
        holder.bind(detail.classDate, "学员" + detail.traineeNum + "人", "考勤");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // substring(0, 7) keeps the first seven characters, so a classDate in yyyy-MM-dd
                // form gives yyyy-MM, the month; a date shorter than seven characters would throw.
                // The classId becomes a string by concatenation with "".
                fragment.start(TraineeListFragment.newInstance(detail.classId + "", detail.classDate.substring(0, 7)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
