/*
 * Shows courses from its own copy of the list, which the constructor fills and updateList
 * replaces; a null list leaves it empty. Each row loads the cover through ImageLoader, with
 * no_data as the fallback, and writes the discounted price, the original price and the order
 * count. Taps go to the ICourseOperate set by setiCourseOperate and are ignored while none is set.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.CourseModel;
import com.zallaro.group.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses: cover, name, prices and orders; a tap goes to the operation listener.
 */
public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for a tapped course; the adapter holds at most one, and each call to
     * setiCourseOperate replaces it.
     */
    public interface ICourseOperate {
        void onCourseClick(CourseModel course);
    }

    private final Context context;
    private final List<CourseModel> courses = new ArrayList<>();
    private ICourseOperate operate;

    public CourseAdapter(Context context, List<CourseModel> courses) {
        this.context = context;
        if (courses != null) this.courses.addAll(courses);
    }

    public void setiCourseOperate(ICourseOperate operate) {
        this.operate = operate;
    }

    /**
     * Clears before adding, so a null list empties the adapter instead of keeping the old courses;
     * because the list is copied, the caller may change its own list afterwards.
     */
    public void updateList(ArrayList<CourseModel> list) {
        courses.clear();
        if (list != null) courses.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_course, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CourseModel course = courses.get(position);
        View view = holder.itemView;
        ImageLoader.displayImage(course.getCoverImg(), (ImageView) view.findViewById(R.id.course_cover), R.drawable.no_data);
        ((TextView) view.findViewById(R.id.course_name)).setText(course.getName());
        ((TextView) view.findViewById(R.id.course_price)).setText("¥" + course.getDiscountPrice() + "  原价¥" + course.getOrginPrice());
        ((TextView) view.findViewById(R.id.course_orders)).setText("已报名 " + course.getOrderNum() + " 人");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operate field is read when the tap happens, so a listener set after binding
                // still receives taps.
                if (operate != null) operate.onCourseClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
