/*
 * Lists the courses for the subject chosen in the hosting StudentCourseActivity. The list and the
 * wrapped adapter are created in the constructor and onCreate, so they outlive view recreation.
 * onCreateView wires the RecyclerView, the refresh and load-more handlers and the empty view, then
 * posts a first load 150 ms later. loadCourses requests /course/selectlist with the activity's
 * subject id and hands the reply to CourseListCallback; refreshLater posts a reload after 100 ms.
 */
package com.zallaro.group.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.adapter.CourseListAdapter;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.ui.StudentCourseActivity;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerBuilder;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class StudentCourseFragmnet extends BaseFragment {
    PtrClassicFrameLayout refreshLayout;
    ArrayList<CourserSubjectModel> courses;
    WrapperAdapter wrapperAdapter;
    View emptyView;
    private StudentCourseActivity courseActivity;

    public StudentCourseFragmnet() {
        courses = new ArrayList<>();
    }

    /**
     * The empty body skips super, so nothing is added to outState from this fragment.
     */
    public void onSaveInstanceState(Bundle outState) {

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // loadCourses reads the subject id through this reference, so requests need the fragment
        // attached; a host of another type makes the cast throw.
        courseActivity = (StudentCourseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter holds the same courses list that the callback fills.
        CourseListAdapter adapter = new CourseListAdapter(getActivity(),
                courses);
        wrapperAdapter = new WrapperAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_course, container, false);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.course_recylerview);
        // Fixed size tells the RecyclerView that content changes do not resize it.
        recyclerView.setHasFixedSize(true);
        // 设置 layoutManager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerBuilder(getActivity())
                .color(R.color.background)
                .size(R.dimen.story_recycle_divider_small)
                .margin(R.dimen.default_padding, R.dimen.default_padding_end)
                .build());
        recyclerView.setAdapter(wrapperAdapter);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.course_ptr_frame);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setPtrHandler(new CoursePtrHandler(this));
        refreshLayout.setOnLoadMoreListener(new CourseLoadMoreListener(this));

        emptyView = view.findViewById(R.id.emptyview);
        // The empty view starts hidden, and its click listener receives this fragment.
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new CourseEmptyClickListener(this));

        // A first load is posted on every view creation, 150 ms after inflation.
        refreshLayout.postDelayed(new CourseFirstLoadRunnable(this), 150);
        return view;
    }

    final void loadCourses() {
        ApiRequest apiRequest = new ApiRequest();
        HashMap<String, String> map = new HashMap<>();
        // The subject id is read from the activity at request time, so each load uses its current
        // value.
        map.put("subjectId", "" + courseActivity.getSubjectId());
        apiRequest.setCallBack(new CourseListCallback(this));
        // The path is also passed as the request tag.
        apiRequest.sendRequest(getActivity(), 2, 0, "/course/selectlist", map, "/course/selectlist");
    }

    public void refreshLater() {
        // refreshLayout must already be set by onCreateView before this is called.
        refreshLayout.postDelayed(new CourseRefreshRunnable(this), 100);
    }
}
