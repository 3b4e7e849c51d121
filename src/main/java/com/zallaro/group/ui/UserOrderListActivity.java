/*
 * Paged order list for one student, with pull-to-refresh, load-more and reloads triggered by
 * events. onCreate reads the student id, builds the views and registers with EventBus. initViews
 * wraps an OrderAdapter over orders in a WrapperAdapter, wires the pull and load-more handlers and
 * posts a first refresh 150 ms later. loadOrders sends the page number, page size and student id,
 * with a callback told whether it was a load-more. onEvent answers order-change events by posting
 * another refresh, and onDestroy unregisters from EventBus.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.OrderAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.ui.fragment.OrderListChildFragment;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOrderListActivity extends TopBaseActivity {

    List<OrderModel> orders;

    OrderAdapter orderAdapter;

    PtrClassicFrameLayout refreshLayout;

    private String studentId;
    private RecyclerView orderRecycler;

    /**
     * Posted on the refresh layout, so it runs on the UI thread 100 ms later.
     */
    public void refreshLater() {
        refreshLayout.postDelayed(new UserOrderRefreshRunnable(this), 100);
    }

    final void loadOrders(final boolean onLoadMore) {
        ApiRequest apiRequest = new ApiRequest();
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        if (onLoadMore) {
            int pageSize = 10;
            // Next page is the pages held, rounded up, plus one: 0 orders asks for page 1, 20 for
            // page 3, and 25 for page 4. A null list falls back to page 1.
            int pageNo = orders == null ? 1 : (orders.size() + pageSize - 1) / pageSize + 1;
            map.put("pageNo", "" + pageNo);

        } else {
            // 第一次加载，或者刷新
            map.put("pageNo", "1");
        }
        // String concatenation turns a null studentId into the text "null" rather than leaving the
        // value out.
        map.put("studentId", "" + studentId);
        apiRequest.setCallBack(new UserOrderListCallback(this, onLoadMore));
        apiRequest.request(this, 2, 0, "/order/list", map, "/order/list");
    }

    private void initViews() {
        // The loading view is shown before the list views are built.
        showLoading();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.activity_user_order_list_refresh);
        orderRecycler = (RecyclerView) findViewById(R.id.activity_user_order_list_rec);
        // The list is created empty before the adapter is built from it, so the page count in
        // loadOrders starts from zero.
        orders = new ArrayList<>();

        orderAdapter = new OrderAdapter(this, orders);
        WrapperAdapter wrapperAdapter = new WrapperAdapter(orderAdapter);
        orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderRecycler.addItemDecoration(
                new com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerBuilder(this)
                        .colorRes(R.color.background)
                        .sizeRes(R.dimen.story_recycle_divider_small)
                        .marginRes(R.dimen.divider_left, R.dimen.divider_right)
                        .build());
        orderRecycler.setAdapter(wrapperAdapter);

        refreshLayout.setOnLoadMoreListener(new UserOrderLoadMoreListener(this));

        refreshLayout.setPtrHandler(new UserOrderPtrHandler(this));
        // Load-more is enabled once here, after both handlers are installed.
        refreshLayout.setLoadMoreEnable(true);

        scheduleFirstRefresh();
    }

    private void scheduleFirstRefresh() {
        refreshLayout.postDelayed(new UserOrderAutoRefreshRunnable(this), 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_list);
        setTopTitle(R.string.title_order_list);

        // Read before initViews so it is set before any load is posted.
        studentId = getIntent().getStringExtra("studentId");
        initViews();

        // The check prevents registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls onEvent on the posting thread, so posting to the refresh layout moves the
     * refresh onto the UI thread. Any of the five order event strings triggers a refresh 150 ms
     * later, and other strings are ignored. Each matching event posts its own runnable.
     */
    public void onEvent(String event) {
        if (OrderListChildFragment.EVENT_ORDER_CHANGED.equals(event)
                || OrderListChildFragment.EVENT_ORDER_STATUS_CHANGED.equals(event)
                || OrderListChildFragment.EVENT_ORDER_MODIFIED.equals(event)
                || OrderListChildFragment.EVENT_ORDER_UPDATED.equals(event)
                || OrderListChildFragment.EVENT_ORDER_LIST_REFRESH.equals(event)) {
            refreshLayout.postDelayed(new UserOrderEventRefreshRunnable(this), 150);
        }
    }


}
