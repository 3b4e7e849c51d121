/*
 * Shows one teacher's daily attendance records for a month, with totals. newInstance packs the
 * month and the monthly entry into arguments, onCreate unpacks them, initView titles the screen
 * with the teacher's name, and initViews requests data by year, month and teacher id. Each result
 * builds a fresh adapter with the summed class times and trainee counts.
 */
package com.zallaro.group.ui.attend.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.attent.MonthlyAttendModel;
import com.zallaro.group.model.attent.TeacherDailyAttend;
import com.zallaro.group.model.attent.YearMontbModel;
import com.zallaro.group.ui.attend.adapter.TeacherDailyAttendAdapter;
import com.zallaro.group.ui.attend.contract.TeacherDailyAttendContract.TeacherDailyAttendView;
import com.zallaro.group.ui.attend.presenter.AttendPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 老师的考勤详情列表
 */

public class AttendTeacherDailyFragment extends BaseTopFragment<AttendPresenter> implements TeacherDailyAttendView {
    private RecyclerView recyclerView;
    private YearMontbModel yearMonthModel;
    private MonthlyAttendModel monthlyAttend;
    private StateLayout loadingLayout;

    /**
     * These keys are camel case, unlike the lower-case key AttendMonthFragment uses; they must
     * match onCreate below.
     */
    public static AttendTeacherDailyFragment newInstance(YearMontbModel model, MonthlyAttendModel monthlyAttendModel) {
        Bundle args = new Bundle();
        args.putParcelable("yearMontbModel", model);
        args.putParcelable("monthlyAttendModel", monthlyAttendModel);
        AttendTeacherDailyFragment fragment = new AttendTeacherDailyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("year", yearMonthModel.year + "");
        params.put("month", yearMonthModel.month + "");
        // For month 3 and teacher id 42, the map holds month "3" and teacherId "42".
        params.put("teacherId", monthlyAttend.teacher.id + "");
        return params;
    }

    @Override
    protected void initView(View rootView) {
        initBackButton();
        topBar.show();
        // monthlyAttend and its teacher come from onCreate, which runs before the view is built.
        setTitle(monthlyAttend.teacher.name);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.myRecyclerView);
        loadingLayout = new StateLayout(recyclerView);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attend_teacher_daily;
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    protected void initViews() {
        presenter.loadTeacherDailyAttend(true, buildParams());
    }

    @Override
    public void showLoadError() {
        loadingLayout.hideLoading();
        loadingLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the initial request, loading state included.
                initViews();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yearMonthModel = getArguments().getParcelable("yearMontbModel");
        monthlyAttend = getArguments().getParcelable("monthlyAttendModel");
    }

    @Override
    public void showData(ArrayList<TeacherDailyAttend> attends) {
        loadingLayout.hideLoading();
        // A null or empty list shows the empty state and stops before totals are computed.
        if (null == attends || attends.size() <= 0) {
            loadingLayout.showEmpty("暂无课消", R.drawable.no_data, null);
            return;
        }
        // Sums over all days: two days with class times 2 and 3 and trainees 10 and 12 give 5 and
        // 22.
        int totalClassTime = 0;
        int totalCount = 0;
        for (TeacherDailyAttend attend : attends) {
            totalClassTime += attend.classTimeCount;
            totalCount += attend.traineeCount;
        }
        // A new adapter and layout manager replace the old ones on every result, so nothing from a
        // previous load is kept.
        TeacherDailyAttendAdapter adapter = new TeacherDailyAttendAdapter(attends, this, totalClassTime, totalCount);
        RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(wrapper);
    }
}
