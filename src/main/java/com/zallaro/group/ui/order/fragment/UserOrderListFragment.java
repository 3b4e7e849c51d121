/*
 * Shows a student's orders as a paged list with pull-to-refresh and load-more, requesting pages of
 * ten through the presenter. The shared `page` counter drives the flow. Refresh resets it to 1 and
 * load-more raises it. Both result callbacks branch on it to decide whether to replace or append
 * the list and which completion call to make on the refresh layout. Listed order-change strings
 * arriving on the EventBus trigger an automatic refresh, and tapping an order opens its detail
 * fragment.
 */
package com.zallaro.group.ui.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.ui.order.adapter.OrderAdapter;
import com.zallaro.group.ui.order.view.userorder.UserOrderListView;
import com.zallaro.group.ui.order.presenter.UserOrderPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOrderListFragment extends BaseMsgFragment<UserOrderPresenter> implements UserOrderListView {

    private PtrClassicFrameLayout refreshLayout;
    /**
     * Created once in initView and afterwards only cleared and appended to in place. It is never
     * reassigned after the adapter receives it.
     */
    private List<OrderModel> orders;
    private OrderAdapter adapter;
    /**
     * 1-based page number sent as pageNo. Page 1 means the list is replaced; any higher page means
     * rows are appended.
     */
    private int page = 1;
    private StateLayout stateLayout;
    /**
     * Read from the fragment arguments in onCreate. If it is absent, `studentId + ""` in
     * loadOrders sends the text "null".
     */
    private String studentId;

    /**
     * The only path that supplies the student id; onCreate reads it back under the same
     * "studentId" key.
     */
    public static UserOrderListFragment newInstance(String studentId){
        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        UserOrderListFragment fragment = new UserOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the current value of `page` with a fixed page size of 10, which must match the `<
     * 10` checks in requestOrdersListSuccess that detect the last page. needLoading is true for
     * the first load and the error retry, and false for refresh and load-more.
     */
    private void loadOrders(boolean needLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("pageNo", page + "");
        params.put("studentId", studentId + "");
        presenter.requestOrders(params, needLoading);
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initView(final View rootView) {
        // Guarded so a re-created view does not register twice; onDestroyView unregisters with the
        // same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackButton();
        setTitle(R.string.user_orderlist);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.user_order_ptr);
        // The state layout is built around the refresh layout and handles its loading, error,
        // empty and content states.
        stateLayout = new StateLayout(refreshLayout);
        RecyclerView rvOrder = (RecyclerView) rootView.findViewById(R.id.myRecyclerView);

        orders = new ArrayList<>();
        adapter = new OrderAdapter(activity, orders, -1);
        adapter.setFragment(this);
        adapter.setItemOnClick(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderModel order, int position) {
                start(OrderDetailFragment.newInstance(order, position, order.getId() + ""));
            }
        });
        adapter.setPresenter(presenter);

        RecyclerAdapterWrapper orderWrapper = new RecyclerAdapterWrapper(adapter);
        rvOrder.setLayoutManager(new LinearLayoutManager(activity));
        rvOrder.addItemDecoration(new Divider.DividerBuilder(activity)
                .colorResId(R.color.bg_color)
                .sizeResId(R.dimen.margin_13)
                .marginResId(R.dimen.dp10, R.dimen.dp0)
                .build());
        rvOrder.setAdapter(orderWrapper);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // `page` is raised only when the delayed request runs. If that request fails,
                // onOrdersLoadFailed lowers it again.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadOrders(false);
                    }
                }, 500);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes requestOrdersListSuccess replace the list rather than
                // append, and makes a failure take the first-page branch.
                page = 1;
                loadOrders(false);
            }
        });
        refreshLayout.setLoadMoreEnable(true);
    }

    @Override
    public void onOrdersLoadFailed() {
        // Failures split by page. On page 1, existing rows stay visible, and only an empty list
        // gets the error view with retry. On later pages the counter is stepped back.
        if(page == 1) {
            if (orders != null && orders.size() > 0) {
                stateLayout.showContent();
                refreshLayout.refreshComplete();
            } else {
                stateLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this branch page is still 1, so the retry asks for the first page
                        // again, this time with the loading state.
                        loadOrders(true);
                    }
                });
            }
        }else {
            stateLayout.showContent();
            // Example: load-more raised page to 3 and the request failed, so page returns to 2 and
            // the next load-more asks for page 3 again.
            page -- ;
            // Passes true, the same value used after a full page, so loading more stays possible
            // after the failure.
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    protected void initData() {
        // Injects the dependencies, including `presenter`, which loadOrders and the adapter use.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_orerlist;
    }

    @Override
    protected void initViews() {
        // First request: page is still 1, and the loading state is shown.
        loadOrders(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null.
        studentId = getArguments().getString("studentId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives String events from the EventBus. Only the seven listed order-change events act; any
     * other string is ignored. A matching event asks the refresh layout to refresh automatically
     * after 150 ms.
     */
    public void onEvent(final String event) {
        if(OrderEvents.updatePriceEvent.equals(event)
                || OrderEvents.updateFillinDateNumEvent.equals(event)
                || OrderEvents.updateModefyDateEvent.equals(event)
                || OrderEvents.updateDropYesNumEvent.equals(event)
                || OrderEvents.updateDropNoNumEvent.equals(event)
                || OrderEvents.updateOrderDeleteEvent.equals(event)
                || OrderEvents.updateOrderRemarkEvent.equals(event)
                ) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    @Override
    public void requestOrdersListSuccess(ArrayList<OrderModel> orderModels) {
        // Content is shown first; an empty first page then switches to the empty state below.
        stateLayout.showContent();
        if (page == 1) {
            orders.clear();
            orders.addAll(orderModels);
            adapter.notifyDataSetChanged();
            refreshLayout.refreshComplete();
            // First-page rules: 0 rows shows the empty state, 1 to 9 rows means no further page so
            // load-more is turned off, and 10 turns it back on. Example: 7 orders disables
            // load-more.
            if (orderModels.size() == 0) {
                stateLayout.showEmpty(null);
            } else if (orderModels.size() > 0 && orderModels.size() < 10) {
                refreshLayout.setLoadMoreEnable(false);
            } else {
                refreshLayout.setLoadMoreEnable(true);
            }

        } else {
            // Later pages append. A short page (fewer than 10 rows) ends load-more via
            // loadMoreComplete(false), while a full page keeps it open. Example: page 3 returning
            // 4 orders calls loadMoreComplete(false).
            orders.addAll(orderModels);
            adapter.notifyDataSetChanged();
            if (orderModels.size() < 10) {
                refreshLayout.loadMoreComplete(false);
            } else {
                refreshLayout.loadMoreComplete(true);
            }
        }

    }

}
