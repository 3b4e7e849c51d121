/*
 * Shows order (transaction) statistics and their trend in a pull-to-refresh list, loaded in two
 * steps. getOrderStatis delivers the summary to onShowOrderStatis, which asks for trend data for
 * that summary's statistic date; the trend data arrives in onShowOrderTrendData. trendList keeps
 * the whole trend series, and the list inside statisModel holds only the newest 7, 30 or 60
 * entries used for display. Two action sheets choose the day span and the statistic type; each
 * choice updates the indexes, refills the window if the span changed, and redraws the list. A
 * failure stops the refresh and shows an error view whose retry starts over.
 */
package com.zallaro.group.ui.statistics.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.statistics.OrderStatisModel;
import com.zallaro.group.model.statistics.OrderTrendStatisModel;
import com.zallaro.group.ui.statistics.adapter.OrderTrendAdapter;
import com.zallaro.group.ui.statistics.presenter.OrderTrendPresenter;
import com.zallaro.group.ui.statistics.contract.OrderTrendContract.OrderTrendView;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

public class OrderTrendFragment extends BaseMsgFragment<OrderTrendPresenter> implements OrderTrendView {
    RecyclerView recyclerView;
    OrderTrendAdapter adapter;
    StateLayout stateHelper;
    /**
     * Index into the statis_order_trend_items labels; starts at the first type.
     */
    int typeIndex = 0;
    /**
     * Index into statis_days: 1 means 30 days, 2 means 60, and every other value, including the
     * initial 0, means 7.
     */
    int dayIndex = 0;
    /**
     * Complete trend series from the latest response; orderTrend windows are cut from it.
     */
    ArrayList<OrderTrendStatisModel> trendList;
    OrderStatisModel statisModel;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * 按所选天数（7/30/60）截取最近的趋势数据
     */
    private void copyRecentTrend(ArrayList<OrderTrendStatisModel> trendList, ArrayList<OrderTrendStatisModel> orderTrend) {
        // Copies the final days entries of trendList into orderTrend, keeping their order. With 40
        // entries and 30 days, i runs from 10 to 39. With 4 entries and 7 days, i starts at -3, is
        // set to 0 on the first pass, and all 4 entries are copied.
        int days = 7;
        if (dayIndex == 1) {
            days = 30;
        } else if (dayIndex == 2) {
            days = 60;
        }
        // Returning before clear() means a null or empty source keeps the current window as it is.
        if (trendList == null || trendList.size() == 0 || orderTrend == null) {
            return;
        }
        orderTrend.clear();
        for (int i = trendList.size() - days; i < trendList
                .size(); i++) {
            if (i < 0) {
                i = 0;
            }
            orderTrend.add(trendList.get(i));
        }
    }

    public static OrderTrendFragment newInstance() {
        Bundle args = new Bundle();
        OrderTrendFragment fragment = new OrderTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadFailed(int requestId, String cause) {
        refreshLayout.refreshComplete();
        stateHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying puts the view back into loading and requests the summary again.
                OrderTrendFragment.this.initViews();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_trend;
    }

    @Override
    protected void initView(View view) {
        topBar.setTopTitle(R.string.transaction_analysis);
        initBackButton();
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);

        adapter = new OrderTrendAdapter(mActivity);
        adapter.setOnIndexChangeLinstener(new OrderTrendAdapter.OrderIndexChangeListener() {
            @Override
            public void OnDaysStatisSel(int index) {
                final String[] days = getResources().getStringArray(R.array.statis_days);
                ConfirmDialog.showActionSheet(mActivity, "",
                        days,
                            new ConfirmDialog.OnActionSheetListener() {
                                @Override
                                public void confirm(String date) {
                                    // Looks up the picked label's position. If nothing matches,
                                    // index equals the array length, and copyRecentTrend then
                                    // falls back to 7 days.
                                    int index = 0;
                                    for (; index < days.length; index++) {
                                        if (days[index].equals(date)) {
                                            break;
                                        }
                                    }
                                    dayIndex = index;
                                    // Refills the visible window from the full series for the new
                                    // span before redrawing.
                                    copyRecentTrend(trendList, statisModel.getOrderTrend());
                                    adapter.setStatisIndex(typeIndex, dayIndex);
                                    synchronized (recyclerView.getAdapter()) {
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            });
            }

            @Override
            public void OnTypeStatisSel(int index) {

                final String[] days = getResources().getStringArray(R.array.statis_order_trend_items);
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
                                    // A type change only re-indexes the adapter; the window of
                                    // entries is left as it is.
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
                presenter.getOrderStatis();
            }
        });

        // The helper built around the refresh layout switches between loading, error and content
        // states.
        stateHelper = new StateLayout(refreshLayout);
    }

    @Override
    protected void initViews() {
        stateHelper.showLoading();
        presenter.getOrderStatis();
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onShowOrderStatis(OrderStatisModel orderStatis) {
        // Carries the old trend list instance over to the new summary, so the window keeps its
        // previous entries until the trend response refills it.
        if (statisModel != null && statisModel.getOrderTrend() != null) {
            orderStatis.setOrderTrend(statisModel.getOrderTrend());
        }
        statisModel = orderStatis;
        if (statisModel.getOrderTrend() == null) {
            statisModel.setOrderTrend(new ArrayList<>());
        }
        adapter.setData(statisModel);
        adapter.setStatisIndex(typeIndex, dayIndex);
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // The trend request depends on the statistic date from this summary, so it can only start
        // here.
        presenter.getOrderTrendData(statisModel.getStatDate());
    }

    @Override
    public void onShowOrderTrendData(ArrayList<OrderTrendStatisModel> otlList) {
        trendList = otlList;
        copyRecentTrend(trendList, statisModel.getOrderTrend());
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // The loading state ends and pull-to-refresh completes only after the trend step finishes.
        stateHelper.showContent();
        refreshLayout.refreshComplete();
    }
}
