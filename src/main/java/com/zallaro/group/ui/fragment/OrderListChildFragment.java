/*
 * Shows one page-by-page list of orders for a single status tab, with the status taken from the
 * "position" argument in onCreate. The root view is inflated once and reused. loadData schedules a
 * first load only when the view exists, the fragment is visible and the list is still empty.
 * requestOrders builds a request of ten orders per page, with an optional date range, and passes
 * the response to OrderListCallback together with the load-more flag. Pull-to-refresh, load-more,
 * offline retry and the delayed runnables each receive this fragment. EventBus string events
 * re-read the date range or schedule a reload depending on the tab's status; registration runs
 * from onCreate to onDestroy.
 */
package com.zallaro.group.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.adapter.OrderAdapter;
import com.zallaro.group.base.LazyFragment;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.widget.StateView;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerBuilder;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListChildFragment extends LazyFragment {
    // 普通数据更新广播
    public static String BUS_UPDATE_ALL = "bus_update_all";
    // 价格更新广播
    public static String BUS_UPDATE_PRICE = "bus_update_price";
    // 上课时间更新广播
    public static String BUS_UPDATE_DATE = "bus_update_date";
    /**
     * onEvent handles BUS_UPDATE_DROP only for status 0 and 3, and it does not match
     * BUS_UPDATE_DROP_NUM at all.
     */
    public static String BUS_UPDATE_DROP = "bus_update_drop";
    public static String BUS_UPDATE_DROP_NUM = "bus_update_drop_num";
    // 时间筛选条件更新
    public static String BUS_UPDATE_TIME = "bus_update_time";
    // 订单页面发出的广播名
    public static String CLASS_TIME_CHANGED = BUS_UPDATE_DATE;
    /**
     * Each alias copies the value of the constant it names when the class is initialised, so
     * posting either name reaches the same branch of onEvent.
     */
    public static String ORDER_STATUS_CHANGED = BUS_UPDATE_ALL;
    public static String COUNTS_CHANGED = BUS_UPDATE_DROP_NUM;
    public static String COUNTS_RELOADED = BUS_UPDATE_DROP;
    public static String DATE_FILTER_CHANGED = BUS_UPDATE_TIME;
    public static String EVENT_ORDER_CHANGED = BUS_UPDATE_ALL;
    public static String EVENT_ORDER_STATUS_CHANGED = BUS_UPDATE_DROP;
    public static String EVENT_ORDER_MODIFIED = BUS_UPDATE_PRICE;
    public static String EVENT_ORDER_UPDATED = BUS_UPDATE_DATE;
    public static String EVENT_ORDER_LIST_REFRESH = BUS_UPDATE_DROP_NUM;
    // 订单状态，取自参数position
    int status = 0;
    // 队列
    List<OrderModel> orderList;
    // 适配器
    OrderAdapter orderAdapter;
    // 刷新控件
    PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    // 开始时间
    private String beginTime;
    // 结束时间
    private String endTime;
    // 带网络请求的状态view
    StateView stateView;
    private View rootView;
    private boolean viewCreated;

    /**
     * 请求订单列表
     *
     */
    final void requestOrders(boolean isLoadMore) {
        // 设置请求
        ApiRequest apiRequest = new ApiRequest();
        // Every request asks for ten orders per page, and the page-number arithmetic below assumes
        // that size.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        if (isLoadMore) {
            // The next page is the number of pages already covered, rounded up, plus one. For
            // example, 23 loaded orders give (23 + 9) / 10 = 3, so page 4 is requested; 20 orders
            // give page 3; an empty list gives page 1.
            map.put("pageNo", ""
                    + (orderList == null ? 1 : ((orderList.size() + 10 - 1) / 10 + 1)));
        } else {
            map.put("pageNo", "1");
        }

        map.put("status", "" + status);
        // The date range is sent only when both ends are non-empty; with one end missing, the list
        // is unfiltered by date.
        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(beginTime)) {
            map.put("beginTime", beginTime);
            map.put("endTime", endTime);
        }

        // The callback is told whether this was a load-more, so it can tell appending from
        // replacing.
        apiRequest.setCallBack(new OrderListCallback(this, isLoadMore));
        // The path is also passed as the request tag.
        apiRequest.sendRequest(getActivity(), 1, 0, "/order/list", map,
                "/order/list");

    }

    /**
     * orderList is created only here, so it stays null until the view exists; requestOrders treats
     * null as page 1.
     */
    private void initViews() {
        stateView = (StateView) rootView.findViewById(R.id.stateView);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.default_ptr_frame);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.group_recylerview);

        stateView.setOfflineOnListener(new OrderOfflineListener(this));

        orderList = new ArrayList<>();
        // The adapter is handed the same list instance that requestOrders measures for paging.
        orderAdapter = new OrderAdapter(getActivity(), orderList);
        final WrapperAdapter wrapperAdapter = new WrapperAdapter(orderAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerBuilder(getActivity())
                .color(R.color.cancle)
                .size(R.dimen.story_recycle_divider)
                .margin(R.dimen.default_padding, R.dimen.default_padding_end).build());
        recyclerView.setAdapter(wrapperAdapter);

        refreshLayout.setPtrHandler(new OrderPtrHandler(this));

        refreshLayout.setOnLoadMoreListener(new OrderLoadMoreListener(this));
        refreshLayout.setLoadMoreEnable(true);
    }

    @Override
    protected void loadData() {
        // All three checks must pass: a view to post on, a visible tab, and no orders yet. This
        // keeps hidden or already-filled tabs from reloading.
        if (viewCreated) {
            if (isFragmentVisible) {
                if ((orderList == null || orderList.size() <= 0)) {
                    // The first load is delayed by 150 ms through the refresh layout's message
                    // queue.
                    refreshLayout.postDelayed(new OrderFirstLoadRunnable(this), 150);
                }
            }
        }
    }

    public void refreshLater() {
        // A reload is posted 100 ms later; refreshLayout must already exist, so this needs
        // onCreateView to have run.
        refreshLayout.postDelayed(new OrderRefreshRunnable(this), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, or this line throws a NullPointerException.
        status = getArguments().getInt("position", 0);

        // The check avoids registering twice when onCreate runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept and returned again on later onCreateView calls, so initViews
        // and the first loadData run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_child, container,
                    false);
            initViews();
            viewCreated = true;
            loadData();
        }

        // The saved date range is re-read on every view creation, including when rootView is
        // reused.
        beginTime = PrefUtils.getString(getActivity(), "order_from");
        endTime = PrefUtils.getString(getActivity(), "order_to");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard avoids an unregister call for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * EventBus delivers posted String events to this method by parameter type; each branch defers
     * its work by 150 ms.
     */
    public void onEvent(String event) {
        // A time-filter change reloads the saved range before scheduling the refresh, so the next
        // request uses the new dates.
        if (BUS_UPDATE_TIME.equals(event)) {
            beginTime = PrefUtils.getString(getActivity(), "order_from");
            endTime = PrefUtils.getString(getActivity(), "order_to");
            refreshLayout.postDelayed(new OrderTimeChangedRunnable(this), 150);
        } else if (BUS_UPDATE_ALL.equals(event)) {
            refreshLayout.postDelayed(new OrderUpdateAllRunnable(this),
                    150);
        } else if (BUS_UPDATE_PRICE.equals(event) && (status == 0 || status == 1)) {
            refreshLayout.postDelayed(new OrderPriceChangedRunnable(this), 150);
        } else if (BUS_UPDATE_DATE.equals(event) && status != 1) {
            refreshLayout.postDelayed(new OrderDateChangedRunnable(this), 150);
        } else if (BUS_UPDATE_DROP.equals(event) && (status == 0 || status == 3)) {
            refreshLayout.postDelayed(new OrderDropChangedRunnable(this),
                    150);
        }
    }
}
