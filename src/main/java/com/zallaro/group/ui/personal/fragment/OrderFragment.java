/*
 * Lists the user's orders through OrderPresenter, using the base refresh fragment's page and
 * pageSize. After a load, the orders field holds the adapter's list. onActivityCreated() starts a
 * refresh only while that list is null or empty, so a recreated view reuses orders already loaded.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.personal.OrderModel;
import com.zallaro.group.ui.personal.adapter.OrderAdapter;
import com.zallaro.group.ui.personal.contract.OrderListContract;
import com.zallaro.group.ui.personal.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseRefreshFragment<OrderPresenter> implements OrderListContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    List<OrderModel> orders;

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_recycler;
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation orders is null, so a refresh starts; when the view is recreated with,
        // say, 5 orders already loaded, no refresh is triggered.
        if (orders == null || orders.size() == 0) {
            setRefreshingDelayed(true);
        }
    }

    /**
     * Left empty because loading starts from onActivityCreated() instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        initToolbar(toolbar, R.string.my_order);
        // orders is null on first use, and BaseQuickAdapter replaces a null list with an empty
        // one.
        adapter = new OrderAdapter(activity, this, orders);
        adapter.bindToRecyclerView(recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The load-more listener is attached but load more is switched off, so only refreshes load
        // orders.
        adapter.setEnableLoadMore(false);
        adapter.setEmptyText("暂无订单！");
    }

    @Override
    public void onLoadMoreRequested() {
        // Calls the base handler, then requests orders with the current page and pageSize.
        super.onLoadMoreRequested();
        presenter.loadOrders(page, pageSize);
    }

    @Override
    public void requestData() {
        presenter.loadOrders(page, pageSize);
    }

    @Override
    public void showOrders(ArrayList<OrderModel> orderModels) {
        onDataLoaded(orderModels);
        // The reference lets the empty check in onActivityCreated() see the loaded orders.
        orders = adapter.getData();
    }

    @Override
    public void showFailure(int code, String message) {
        onLoadFailed(message);
    }
}
