/*
 * Lists one month's attendance statistics with totals, loaded lazily when the page first becomes
 * visible. onCreate reads the month, and initView wires the state view, the pull-to-refresh
 * handler and an adapter that shares the monthlyAttends list. onLazyInitView then starts a refresh
 * that fetches data. Results from the presenter replace the shared list in place and push
 * recomputed totals to the adapter.
 */
package com.zallaro.group.ui.attend.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseLazyFragment;
import com.zallaro.group.model.attent.MonthlyAttendModel;
import com.zallaro.group.model.attent.YearMontbModel;
import com.zallaro.group.ui.attend.adapter.MonthlyAttendAdapter;
import com.zallaro.group.ui.attend.contract.MonthlyAttendContract.MonthlyAttendView;
import com.zallaro.group.ui.attend.presenter.MonthlyAttendPresenter;
import com.zallaro.group.widget.StateView;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 月课消管理统计
 */

public class AttendMonthFragment extends BaseLazyFragment<MonthlyAttendPresenter> implements MonthlyAttendView {

    private YearMontbModel yearMonthModel;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private MonthlyAttendAdapter adapter;
    private StateView stateView;
    /**
     * This is the same list object the adapter holds, so showData fills it with clear and addAll
     * instead of assigning a new list.
     */
    private ArrayList<MonthlyAttendModel> monthlyAttends;
    private int totalClassTimes;
    private int totalNormalCount;


    /**
     * Retry from the offline view passes true; pull-to-refresh passes false since its header
     * already shows progress.
     */
    private void fetchData(boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("year", yearMonthModel.year + "");
        params.put("month", yearMonthModel.month + "");
        presenter.loadMonthlyAttend(showLoading, params);
    }

    /**
     * Reset first so repeated refreshes do not add up; rows with classTimeCount 3 and 5 and
     * normalCount 2 and 4 give totals 8 and 6.
     */
    private void computeTotals() {
        totalClassTimes = 0;
        totalNormalCount = 0;
        for (MonthlyAttendModel ma : monthlyAttends) {
            totalClassTimes += ma.classTimeCount;
            totalNormalCount += ma.normalCount;
        }
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptrClassicFrameLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        stateView = (StateView) rootView.findViewById(R.id.stateView);
        stateView.setOfflineOnListener(new StateView.OfflineClickListener() {
            @Override
            public void onClick(View view) {
                fetchData(true);
            }
        });
        stateView.setEmptyText("暂无课消报表");
        stateView.setEmptyImageResource(R.drawable.attend_empty);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData(false);
            }
        });

        monthlyAttends = new ArrayList<>();
        adapter = new MonthlyAttendAdapter(
                monthlyAttends, (SupportFragment) getParentFragment(), yearMonthModel, totalClassTimes, totalNormalCount);
        RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(wrapper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmen_attend_month_detail;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void showLoading() {
        stateView.showProgress();
    }

    @Override
    public void showLoadError() {
        refreshComplete();
        // The offline view shows only while no rows are loaded, so a failed refresh keeps earlier
        // rows on screen.
        if (adapter != null && monthlyAttends.size() == 0) {
            stateView.showOffline();
        }
    }

    public void refreshComplete() {
        // Runs 100 ms later on the layout's message queue.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yearMonthModel = getArguments().getParcelable("yearmontbmodel");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The refresh starts 100 ms after lazy init; the handler set in initView runs
        // fetchData(false), which makes the first load of this month.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 100);
    }

    @Override
    public void showData(ArrayList<MonthlyAttendModel> attends) {
        refreshComplete();
        stateView.showContent();
        // Empty or null results show the empty state but leave the earlier rows and totals
        // untouched.
        if (null == attends || attends.size() == 0) {
            stateView.showEmpty();
            return;
        }
        monthlyAttends.clear();
        monthlyAttends.addAll(attends);
        computeTotals();
        adapter.updateTotals(totalClassTimes, totalNormalCount);
    }
}
