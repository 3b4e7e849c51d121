/*
 * Shows a paged list of wallet records with pull-to-refresh, load-more and a date-range filter. A
 * refresh, whether from a pull, from the first lazy load or from a new date range, sets pageIndex
 * to 1 and asks the presenter for that page; load-more raises pageIndex and asks for the next. The
 * presenter answers through showWalletDetails or showFailure, and both read pageIndex to decide
 * whether to replace the list or append to it. startDate and endDate are null until a range is
 * picked and are passed with every request. A Handler delays the refresh start and its pending
 * posts are dropped in onDestroyView.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallaro.base.utils.StatusBarUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.WalletDetailModel;
import com.zallaro.group.ui.personal.adapter.WalletBillsAdapter;
import com.zallaro.group.ui.personal.contract.WalletDetailContract;
import com.zallaro.group.ui.personal.presenter.WalletDetailPresenter;
import com.zallaro.group.ui.personal.widget.DatePeriodDialog;
import com.zallaro.group.widget.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletBillsFragment extends BasePresenterFragment<WalletDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , WalletDetailContract.View, DatePeriodDialog.DatePeriodListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.select_time_view)
    TextView selectTimeView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    BaseSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Used for the delayed refresh start in postRefresh.
     */
    public Handler handler;
    private WalletBillsAdapter adapter;
    /**
     * The page last requested; the response callbacks read it to tell a first page from a later
     * one, so it must not change while a request is pending.
     */
    public int pageIndex = 1;
    /**
     * The list given to the adapter at setup.
     */
    List<WalletDetailModel> bills = new ArrayList<>();
    String startDate;
    String endDate;
    /**
     * Built on the first filter tap and reused afterwards.
     */
    DatePeriodDialog timeDialog;

    public static WalletBillsFragment newInstance() {
        Bundle args = new Bundle();

        WalletBillsFragment fragment = new WalletBillsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_bills;
    }

    @Override
    protected void onViewBound() {
        StatusBarUtils.setColor(activity, getResources().getColor(R.color.colorPrimaryDark), 0);
        setToolbarTitle(toolbar, "\u94b1\u5305\u660e\u7ec6");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WalletBillsAdapter(bills);
        recyclerView.addItemDecoration(new com.zallaro.base.widget.recyclerview.divider.DividerDecoration.Builder(activity).colorResId(R.color.common_divide)
                .sizeResId(R.dimen.dp05).marginResId(R.dimen.dp16, R.dimen.dp0).build());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<WalletDetailModel> list = WalletBillsFragment.this.adapter.getData();
                // Only taps on the row's image toggle the remark.
                if (view.getId() == R.id.imageView && list.size() > 0) {
                    WalletDetailModel deal = list.get(position);
                    if (deal.isShowRemark()) {
                        deal.setShowRemark(false);
                    } else {
                        deal.setShowRemark(true);
                    }
                    // Only the tapped row is redrawn, so the remark shows or hides without
                    // rebuilding the list.
                    WalletBillsFragment.this.adapter.notifyItemChanged(position);
                }
            }
        });
        // postRefresh and onDestroyView use this handler, so it must exist before lazyInitData
        // runs.
        handler = new Handler();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Load-more is tied to the recycler view, so reaching its end calls onLoadMoreRequested.
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void lazyInitData() {
        postRefresh();
    }

    @OnClick(R.id.select_time_view)
    public void onViewClicked() {
        if (timeDialog == null) {
            timeDialog = new DatePeriodDialog(activity);
            timeDialog.setPeriodListener(this);
        }
        // The pickers are set up again on every open before the dialog is shown.
        timeDialog.initDatePickers().show();
    }

    @Override
    public void onPeriodSelected(String start, String end) {
        startDate = start;
        endDate = end;
        // The label is filled from the wallet_time format with the two dates, then the list
        // reloads from the first page for that range.
        selectTimeView.setText(String.format(activity.getString(R.string.wallet_time), start, end));
        postRefresh();
    }

    private void postRefresh() {
        // After a 100 ms delay the list scrolls to the top, shows the spinner and refreshes, so a
        // refresh started by code looks like a pull.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        if (adapter != null) {
            // Load-more is off while page 1 loads so no later page can be asked for at the same
            // time; showWalletDetails turns it back on when a full page arrives.
            adapter.setEnableLoadMore(false);
        }
        presenter.loadWalletDetails(pageIndex, startDate, endDate);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so if it fails showFailure must lower it again.
        pageIndex++;
        presenter.loadWalletDetails(pageIndex, startDate, endDate);
    }

    @Override
    public void showWalletDetails(List<WalletDetailModel> bills) {
        // A first page replaces the whole list and stops the spinner; later pages are appended.
        if (pageIndex == 1) {
            adapter.setNewData(bills);
            mSwipeRefreshLayout.setRefreshing(false);
            // Only the first 8 rows skip the slide-in animation.
            adapter.setNotDoAnimationCount(8);
            // 30 rows counts as a full page: 30 turns load-more on, while 12 means nothing follows
            // and the end marker is shown.
            if (bills.size() < 30) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.setEnableLoadMore(true);
            }
        } else {
            // For later pages, null or fewer than 30 rows ends paging; a full 30 lets the next
            // load-more run.
            if (bills == null) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(bills);
                if (bills.size() < 30) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void showFailure(int code, String msg) {
        if (pageIndex == 1) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // Lowering the index means a retry asks for the same page: if page 3 fails, pageIndex
            // goes back to 2 and the next load-more requests 3 again.
            --pageIndex;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops any pending postRefresh so it cannot run against views that are no longer bound.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
