/*
 * Binds a list of classes to rows of the item_class_list layout. Each row has a round progress bar
 * and a click that opens the class detail with the whole ClassModel. setData replaces the list
 * reference, and refresh must follow to redraw.
 */
package com.zallaro.group.ui.classmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.ui.attend.adapter.EduRowHolder;
import com.zallaro.group.ui.classmanage.fragment.ClassInfoDetailFragment;
import com.zallaro.group.ui.classmanage.widget.RoundProgressBar;

import java.util.ArrayList;

/**
 * Classes with their course, teachers, trainee count and lesson progress; a class opens its
 * detail.
 */
public class ClassListAdapter extends RecyclerView.Adapter<EduRowHolder> {
    private final BaseFragment fragment;
    /**
     * Starts empty, so getItemCount works before setData is called.
     */
    private ArrayList<ClassModel> classes = new ArrayList<>();

    public ClassListAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list is kept by reference and must not be null, because getItemCount reads its size.
     */
    public void setData(ArrayList<ClassModel> classes) {
        this.classes = classes;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public EduRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout supplies the progress_rpb bar that onBindViewHolder looks up.
        return new EduRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list, parent, false));
    }

    @Override
    public void onBindViewHolder(EduRowHolder holder, int position) {
        final ClassModel model = classes.get(position);
        holder.bind(model.getClassName(), "课程：" + model.getCourseName() + "  老师：" + model.getTeacherStr() + "  学员" + model.getTraineeNum() + "人",
                model.getClassCur() + "/" + model.getClassNum() + "节");
        RoundProgressBar progressBar = (RoundProgressBar) holder.itemView.findViewById(R.id.progress_rpb);
        // The bar shows classCur out of classNum, so 4 of 12 fills a third.
        progressBar.setMax(model.getClassNum());
        progressBar.setProgress(model.getClassCur());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the row's model object itself rather than an id.
                fragment.start(ClassInfoDetailFragment.newInstance(model));
            }
        });
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }
}
