/*
 * Shows trainee attendance for one class and month, grouped by course. The class id and month
 * travel through newInstance and the arguments into fields read in onCreate. buildRequestParams
 * sends them with each presenter.loadData call, both from initViews and from the error retry.
 * showTraineeModel receives one entry per course and flattens them into a single AttendsModel
 * list, with a heading entry before each course's records. It then builds a new TraineeAdapter
 * around that list.
 */
package com.zallaro.group.ui.teachermanager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.DateTitleUtils;
import com.zallaro.group.model.teachermanager.AttendsModel;
import com.zallaro.group.model.teachermanager.TeacherTraineeModel;
import com.zallaro.group.ui.teachermanager.adapter.TraineeAdapter;
import com.zallaro.group.ui.teachermanager.contract.TraineeListContract.TraineeListView;
import com.zallaro.group.ui.teachermanager.presenter.TraineeListPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学员考勤列表
 */

public class TraineeListFragment extends BaseTopFragment<TraineeListPresenter> implements TraineeListView {

    private StateLayout stateLayout;
    private RecyclerView recyclerView;

    private TraineeAdapter traineeAdapter;
    private String classId;//班级
    private String statDate;//月

    public static TraineeListFragment newInstance(String classId, String month) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("statDate", month);
        TraineeListFragment fragment = new TraineeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 按课程展开考勤数据，每个课程前加一个标题项
     */
    private ArrayList<AttendsModel> flattenAttends(ArrayList<TeacherTraineeModel> trainees) {
        // Each course adds one heading built from its courseName, the constant -100 and its
        // deductType, followed by all its attends in order; two courses with 2 and 3 records give
        // 7 entries. Each model's attends must be non-null, because addAll throws on null.
        ArrayList<AttendsModel> list = new ArrayList<>();
        for (TeacherTraineeModel model : trainees) {
            list.add(new AttendsModel(model.courseName, -100, model.deductType));
            list.addAll(model.attends);
        }
        return list;
    }

    private Map<String, String> buildRequestParams() {
        Map<String, String> map = new HashMap<>();
        // classId is concatenated into a String, so a null id is sent as the text "null"; statDate
        // goes in unchanged.
        map.put("classId", classId + "");
        map.put("statDate", statDate);
        return map;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.init();
        // The title is derived from statDate, so onCreate must have read the arguments before the
        // view is built.
        setTitle(DateTitleUtils.formatMonthTitle(statDate) + "考勤");
        recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        // Only the StateLayout is set up here; the layout manager and the adapter wait for the
        // first non-empty result.
        stateLayout = new StateLayout(recyclerView);
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trainee_list;
    }

    @Override
    protected void initViews() {
        presenter.loadData(true, buildRequestParams());
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void showRequestError() {
        // Content is restored first, then the error view is shown with a retry that asks for the
        // loading state again.
        stateLayout.showContent();
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadData(true, buildRequestParams());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getString("classId");
        statDate = getArguments().getString("statDate");
    }

    @Override
    public void showTraineeModel(ArrayList<TeacherTraineeModel> list) {
        stateLayout.showContent();
        // A null or empty result shows the empty view and leaves any earlier adapter in place.
        if (list == null || list.size() == 0) {
            stateLayout.showEmpty("暂无考勤", R.drawable.nodata_student, null);
        } else {
            // Later results rebuild the adapter with the newly flattened list, on a recreated
            // view's new RecyclerView too, which has no layout manager yet.
            if (traineeAdapter == null) {
                // The first non-empty result installs both the layout manager and the wrapped
                // adapter.
                traineeAdapter = new TraineeAdapter(flattenAttends(list), context);
                RecyclerAdapterWrapper adapter = new RecyclerAdapterWrapper(traineeAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
            } else {
                traineeAdapter = new TraineeAdapter(flattenAttends(list), context);
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                }
                recyclerView.setAdapter(new RecyclerAdapterWrapper(traineeAdapter));
            }
        }
    }
}
