/*
 * Shows flow statistics and their trend in a pull-to-refresh list, loading the data in two steps.
 * getFlowStatis delivers the summary to onShowFlowStatis, which then requests trend data for that
 * summary's statistic date; the trend data arrives in onShowFlowTrendData. The full trend series
 * is kept in trendList, while the list inside statisModel holds only the most recent 7, 30 or 60
 * entries. Action sheets let the user pick the day span and the statistic type; each pick updates
 * the indexes, refills the window when the span changes, and redraws the list. On failure the
 * refresh stops and an error view offers a retry that reloads everything.
 */
package com.zallaro.group.ui.statistics.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.statistics.FlowStatisModel;
import com.zallaro.group.model.statistics.FlowTrendStatisModel;
import com.zallaro.group.ui.statistics.adapter.FlowTrendAdapter;
import com.zallaro.group.ui.statistics.contract.FlowTrendContract.FlowTrendView;
import com.zallaro.group.ui.statistics.presenter.FlowTrendPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

public class FlowTrendFragment extends BaseMsgFragment<FlowTrendPresenter> implements FlowTrendView {
    RecyclerView recyclerView;
    FlowTrendAdapter adapter;
    StateLayout stateHelper;
    /**
     * Index into the statis_flow_trend_items labels; 0 until the user picks one.
     */
    int typeIndex = 0;
    /**
     * Index into statis_days: 1 selects 30 days, 2 selects 60, and any other value, including the
     * initial 0, selects 7.
     */
    int dayIndex = 0;
    /**
     * Full series from the last trend response; the displayed window is copied out of it.
     */
    ArrayList<FlowTrendStatisModel> trendList;
    FlowStatisModel statisModel;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * 按所选天数（7/30/60）截取最近的趋势数据
     */
    private void copyRecentTrend(ArrayList<FlowTrendStatisModel> from, ArrayList<FlowTrendStatisModel> to) {
        // Copies the last days entries of from into to, in order. With 10 entries and 7 days, i
        // runs from 3 to 9. With 5 entries and 30 days, i starts at -25, is reset to 0 on the
        // first pass, and all 5 entries are copied. A null or empty source returns before
        // clearing, so to is left untouched.
        int days = 7;
        if (dayIndex == 1) {
            days = 30;
        } else if (dayIndex == 2) {
            days = 60;
        }
        if (from == null || from.size() == 0 || to == null) {
            return;
        }
        to.clear();
        for (int i = from.size() - days; i < from
                .size(); i++) {
            if (i < 0) {
                i = 0;
            }
            to.add(from.get(i));
        }
    }

    public static FlowTrendFragment newInstance() {
        Bundle args = new Bundle();
        FlowTrendFragment fragment = new FlowTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadFailed(int requestId, String cause) {
        refreshLayout.refreshComplete();
        stateHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the loading state again and restarts the summary request.
                FlowTrendFragment.this.initViews();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow_trend;
    }

    @Override
    protected void initView(View view) {
        topBar.setTopTitle(R.string.flow_analysis);
        initBackButton();
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);

        adapter = new FlowTrendAdapter(mActivity);
        adapter.setOnIndexChangeLinstener(new FlowTrendAdapter.FlowIndexChangeListener() {
            @Override
            public void OnDaysStatisSel(int index) {
                final String[] days = getResources().getStringArray(R.array.statis_days);
                ConfirmDialog.showActionSheet(mActivity, "",
                        days,
                        new ConfirmDialog.OnActionSheetListener() {
                            @Override
                            public void confirm(String date) {
                                // Finds the picked label's position. If no label matches, index
                                // ends at the array length, which copyRecentTrend treats as 7
                                // days.
                                int index = 0;
                                for (; index < days.length; index++) {
                                    if (days[index].equals(date)) {
                                        break;
                                    }
                                }
                                dayIndex = index;
                                copyRecentTrend(trendList, statisModel.getFlowTrend());
                                adapter.setStatisIndex(typeIndex, dayIndex);
                                // Notifies the RecyclerAdapterWrapper installed on the
                                // RecyclerView rather than the inner adapter.
                                synchronized (recyclerView.getAdapter()) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
            }

            @Override
            public void OnTypeStatisSel(int index) {

                final String[] days = getResources().getStringArray(R.array.statis_flow_trend_items);
                ConfirmDialog.showActionSheet(mActivity, "",
                        days,
                        new ConfirmDialog.OnActionSheetListener() {
                            @Override
                            public void confirm(String date) {
                                int index = 0;
                                for (; index < days.length; index++) {
                                    if (days[index].equals(date)) {
                                        break;
                                    }
                                }
                                typeIndex = index;
                                adapter.setStatisIndex(typeIndex, dayIndex);
                                synchronized (recyclerView.getAdapter()) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(
                new DefaultItemAnimator());
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.getFlowStatis();
            }
        });

        // Loading, error and content states are switched through this helper, built around the
        // refresh layout.
        stateHelper = new StateLayout(refreshLayout);
    }

    @Override
    protected void initViews() {
        stateHelper.showLoading();
        presenter.getFlowStatis();

    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onShowFlowStatis(FlowStatisModel flowTrend) {
        // Moves the existing trend list object into the new summary. The window list stays the
        // same instance and keeps its entries until fresh trend data arrives.
        if (statisModel != null && statisModel.getFlowTrend() != null) {
            flowTrend.setFlowTrend(statisModel.getFlowTrend());
        }
        statisModel = flowTrend;
        if (statisModel.getFlowTrend() == null) {
            statisModel.setFlowTrend(new ArrayList<>());
        }
        adapter.setData(statisModel);
        adapter.setStatisIndex(typeIndex, dayIndex);
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // Second step of the load; the trend request needs the summary's statistic date.
        presenter.getFlowTrendData(statisModel.getStatDate());
    }

    @Override
    public void onShowFlowTrendData(ArrayList<FlowTrendStatisModel> ftlList) {
        trendList = ftlList;
        copyRecentTrend(trendList, statisModel.getFlowTrend());
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Content is shown and the refresh indicator stopped only once trend data has arrived.
        stateHelper.showContent();
        refreshLayout.refreshComplete();
    }
}
