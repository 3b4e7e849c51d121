/*
 * Shows order statistics in a pull-to-refresh RecyclerView screen whose adapter, refresh handler,
 * offline listener and delayed start task are helper objects holding this activity. requestSummary
 * queries /stats/order/summary with a date offset from today; requestTrend queries
 * /stats/order/trend for the window ending at orderStatis's statDate, so orderStatis must be
 * assigned before requestTrend. trimTrendList copies the tail of a trend list chosen by rangeIndex
 * into another list, keeping the same element references.
 */
package com.zallaro.group.statistics.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.DateUtils;
import com.zallaro.group.ui.statistics.adapter.OrderTrendAdapter;
import com.zallaro.group.model.statistics.OrderStatisModel;
import com.zallaro.group.model.statistics.OrderTrendStatisModel;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderTrendActivity extends TopBaseActivity {
    RecyclerView     recyclerView;
    PtrClassicFrameLayout refreshLayout;
    OrderTrendAdapter      adapter;
    
    int tabIndex   = 1;
    /**
     * Window for trimTrendList: 0 and unknown values keep 7 entries, 1 keeps 30, 2 keeps 60.
     */
    int rangeIndex = 0;
    
    /**
     * Null until assigned outside this class; requestTrend calls getOrderTrend on it directly and
     * fails if it is still null.
     */
    OrderStatisModel orderStatis;
    ArrayList<OrderTrendStatisModel> trendList;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before initViews, whose findViewById lookups return null without this layout.
        setContentView(R.layout.activity_order_trend);
        initViews();
    }
    
 // 视图控制
    private void initViews() {
        setTopTitle(R.string.order_title);
        
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_base_frame_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_base_recycler_view);
        recyclerView.setHasFixedSize(true);							// 将RecyclerView固定一个大小
        adapter = new OrderTrendAdapter(this);
        adapter.setOnIndexChangeLinstener(new OrderIndexChangeListener( this ));
        
        WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        refreshLayout.setPtrHandler(new OrderPtrHandler( this ));
        setOfflineOnListener(new OrderOfflineListener( this ));
        // The initial load is deferred 150 ms via the refresh layout rather than run synchronously
        // in onCreate.
        refreshLayout.postDelayed(new OrderInitRunnable(this), 150);
    }

 // 请求订单统计概要数据
    final void requestSummary() {
    	// 设置"日期"参数
    	String date = DateUtils.offsetDate(DateUtils.currentDate(null), -1, null);
    	Map<String, String> params = new HashMap<String, String>();						// 调用接口的基本变量
    	params.put("statDate", date);
    	
    	ApiRequest api = new ApiRequest();
    	api.setCallBack(new OrderSummaryCallback( this ));								// 当前页面响应Callback
    	api.request(this, 0, 0, "/stats/order/summary", params, "/stats/order/summary");
    }
    // 请求订单趋势数据
    final void requestTrend() {
    	if(this.orderStatis.getOrderTrend() == null){
    		this.orderStatis.setOrderTrend(new ArrayList<OrderTrendStatisModel>());
    	}
    	
    	// 设置"开始日期,结束日期"参数
    	String endDate = this.orderStatis.getStatDate();
    	// An offset of 60 covers the largest window trimTrendList keeps, so switching between 7,
    	// 30 and 60 needs no new request.
    	String startDate = DateUtils.offsetDate( endDate, -60 , null );
    	Map<String, String> params = new HashMap<String, String>();						// 调用接口的基本变量
    	params.put("startDate", startDate);
    	params.put("endDate", endDate);
    	
    	ApiRequest api = new ApiRequest();
    	api.setCallBack(new OrderTrendCallback( this ));											// 当前页面响应Callback
    	api.request(this, 0, 0, "/stats/order/trend", params, "/stats/order/trend");
    }
    
    // 修剪trendList
    void trimTrendList(ArrayList<OrderTrendStatisModel> source, ArrayList<OrderTrendStatisModel> target){
    	int days = 7;
    	if(rangeIndex == 1){ days = 30; } 
    	else if(rangeIndex == 2){ days = 60; }
    	
    	// Nothing changes when source is null or empty or target is null; target is cleared first,
    	// so passing the same list as both would lose the source data.
    	if(source != null && source.size() != 0 && target != null){
    		target.clear();
    		for (int i = source.size() - days; i < source.size(); i++) {
    			// Clamping handles sources shorter than the window: size 3 with days 30 starts at
    			// -27, is reset to 0, and copies entries 0 to 2. With size 61 and days 60, i runs
    			// 1 to 60, dropping only the oldest entry.
    			if(i < 0){ i = 0; }
    			OrderTrendStatisModel t = source.get(i);
    			target.add( t );
    		}
    	}
    }
}
