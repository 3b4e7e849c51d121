/*
 * Fills one RowHolder row per renewal class from a list owned by RenewalClassListFragment. A tap
 * pushes that class's student list onto the fragment. The list is held by reference and not
 * copied, so the fragment must change it and notify the adapter itself.
 */
package com.zallaro.group.ui.renewal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.renewal.RenewalClass;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.renewal.fragment.RenewalClassListFragment;
import com.zallaro.group.ui.renewal.fragment.RenewalStudentListFragment;

import java.util.ArrayList;

/**
 * Classes with students due to renew; a tap opens the class's students.
 */
public class RenewalClassAdapter extends RecyclerView.Adapter<RowHolder> {
    private final RenewalClassListFragment fragment;
    private final ArrayList<RenewalClass> classes;

    public RenewalClassAdapter(RenewalClassListFragment fragment, ArrayList<RenewalClass> classes) {
        this.fragment = fragment;
        this.classes = classes;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final RenewalClass renewalClass = classes.get(position);
        // The four texts are class name, course name, the teacher prefixed with a label, and the
        // renewal count with a suffix; a count of 3 reads "3人待续费".
        holder.bind(renewalClass.getClassName(), renewalClass.getCourseName(), "老师：" + renewalClass.getTeacherName(),
                renewalClass.getRenewalNum() + "人待续费");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric class id becomes a string by concatenation with "", so id 12 passes
                // "12"; the class name goes along for the next screen.
                fragment.start(RenewalStudentListFragment.newInstance("" + renewalClass.getClassId(), renewalClass.getClassName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }
}
