/*
 * Shows the attendance records for the class times passed in. Arguments are stored in onCreate,
 * initView sets the title and wraps the list in a StateLayout, and initViews asks the presenter
 * for data with those ids. The presenter reports back through showLoading, showLoadError and
 * showTraineeModel, which switch the StateLayout between loading, error, empty and list. Each
 * course in the result becomes a header row followed by its attendance rows.
 */
package com.zallaro.group.ui.attend.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.teachermanager.AttendsModel;
import com.zallaro.group.model.teachermanager.TeacherTraineeModel;
import com.zallaro.group.ui.teachermanager.adapter.TraineeAdapter;
import com.zallaro.group.ui.teachermanager.contract.TraineeListContract.TraineeListView;
import com.zallaro.group.ui.teachermanager.presenter.TraineeListPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 某种课程的考勤详情
 */

public class AttendListFragment extends BaseTopFragment<TraineeListPresenter> implements TraineeListView {

    private String classTimeIds;
    private RecyclerView recyclerView;
    private TraineeAdapter adapter;
    private StateLayout loadingLayout;
    private String time;

    /**
     * Arguments go through a Bundle so the fragment can be recreated with them; the keys must
     * match those read in onCreate.
     */
    public static AttendListFragment newInstance(String classTimeIds, String time) {
        Bundle args = new Bundle();
        args.putString("classTimeIds", classTimeIds);
        args.putString("time", time);
        AttendListFragment fragment = new AttendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flattens courses into one list: each course adds a header AttendsModel carrying courseName,
     * -100 and deductType, then all of that course's attends. Courses with 3 and 2 records yield 7
     * rows: header, 3, header, 2.
     */
    private ArrayList<AttendsModel> toAttendsModels(ArrayList<TeacherTraineeModel> attends) {
        ArrayList<AttendsModel> attendsModels = new ArrayList<>();
        for (TeacherTraineeModel model : attends) {
            attendsModels.add(new AttendsModel(model.courseName, -100, model.deductType));
            attendsModels.addAll(model.attends);
        }
        return attendsModels;
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("classTimeIds", classTimeIds + "");
        return params;
    }

    @Override
    protected void initView(View rootView) {
        initBackButton();
        topBar.show();
        setTitle(time + "考勤");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.myRecyclerView);
        // StateLayout is built around the list view and supplies the loading, error and empty
        // states used below.
        loadingLayout = new StateLayout(recyclerView);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trainee_list;
    }

    @Override
    protected void initViews() {
        // First load with loading shown; the error view's retry repeats this same call.
        presenter.loadTraineeList(true, buildParams());
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void showLoadError() {
        loadingLayout.hideLoading();
        loadingLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTraineeList(true, buildParams());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the view is built, since initView puts time into the title and buildParams
        // sends classTimeIds.
        classTimeIds = getArguments().getString("classTimeIds");
        time = getArguments().getString("time");
    }

    @Override
    public void showTraineeModel(ArrayList<TeacherTraineeModel> attends) {
        loadingLayout.hideLoading();
        // A null or empty result shows the empty state and leaves any earlier adapter in place.
        if (null == attends || attends.size() == 0) {
            loadingLayout.showEmpty("暂无考勤", R.drawable.nodata_student, null);
            return;
        }
        // The layout manager is set on the first non-empty result. Later results rebuild the
        // adapter with the new list, on a recreated view's new RecyclerView too.
        if (adapter == null) {
            adapter = new TraineeAdapter(toAttendsModels(attends), activity);
            RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(wrapper);
        } else {
            adapter = new TraineeAdapter(toAttendsModels(attends), activity);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            }
            recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));
        }
    }
}
