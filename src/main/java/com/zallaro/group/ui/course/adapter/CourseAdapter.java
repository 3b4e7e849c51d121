/*
 * Binds CourseModel rows into the shared RowHolder and lets each row flip its sale status. The
 * adapter holds one list reference, which updateList swaps as a whole. courseOperateSuccess
 * receives the server's updated course and patches the matching rows in place by id. release drops
 * the presenter and both listeners, so later taps do nothing.
 */
package com.zallaro.group.ui.course.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.ui.course.presenter.CoursePresenter;
import com.zallaro.group.ui.order.adapter.RowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Course rows with a button that takes an on-sale course (status 1) off sale or puts it back
 * (status 2). The change goes through the presenter; courseOperateSuccess then updates the row and
 * tells the fragment which subject's cached list is stale.
 */
public class CourseAdapter extends RecyclerView.Adapter<RowHolder> {
    private CoursePresenter presenter;
    private List<CourseModel> courses = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private ICourseOperate iCourseOperate;

    public interface OnItemClickListener {
        void itemClick(CourseModel item);
    }

    public interface ICourseOperate {
        void operate(int id);
    }

    /**
     * A null courses argument keeps the empty list from the field initializer, so getItemCount
     * returns 0 instead of failing. A non-null list is kept by reference.
     */
    public CourseAdapter(CoursePresenter presenter, Activity activity, List<CourseModel> courses) {
        this.presenter = presenter;
        if (courses != null) {
            this.courses = courses;
        }
    }

    public void setOnItemClickLisenter(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setiCourseOperate(ICourseOperate iCourseOperate) {
        this.iCourseOperate = iCourseOperate;
    }

    public void updateList(ArrayList<CourseModel> list) {
        courses = list == null ? new ArrayList<CourseModel>() : list;
        notifyDataSetChanged();
    }

    /**
     * Every row whose id matches gets the new status, so duplicate entries stay in step. The whole
     * list is then redrawn, and the value handed to operate is the course's subject id.
     */
    public void courseOperateSuccess(CourseModel model) {
        for (CourseModel course : courses) {
            if (course.getId() == model.getId()) {
                course.setStatus(model.getStatus());
            }
        }
        notifyDataSetChanged();
        if (iCourseOperate != null) {
            iCourseOperate.operate(model.getSubjectId());
        }
    }

    /**
     * Afterwards the click handlers bound in onBindViewHolder find null fields and do nothing; the
     * course list itself is kept.
     */
    public void release() {
        presenter = null;
        onItemClickListener = null;
        iCourseOperate = null;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final CourseModel course = courses.get(position);
        holder.bind(course.getName(), "已售 " + course.getOrderNum(), course.getStatus() == 1 ? "在售" : "已下架",
                "¥" + course.getDiscountPrice());
        // The button label matches the toggle below: status 1 offers taking the course off sale,
        // and any other status offers putting it on sale.
        RowHolder.show(holder.action, course.getStatus() == 1 ? "下架" : "上架");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Any status other than 1 is sent as 1, so a status outside 1 and 2 becomes on
                    // sale. The row only changes once courseOperateSuccess runs.
                    presenter.changeCourseStatus(course.getId(), course.getStatus() == 1 ? 2 : 1);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(course);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
