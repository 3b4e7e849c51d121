/*
 * Shows a paged list of course comments with a filter bar for reply state. initViews sets up the
 * RecyclerView, pull-to-refresh and load-more handlers, then schedules the first load 150 ms
 * later. loadComments builds the request and passes its isRefresh flag to CommentListCallback.
 * filterType, items and scoreModel are shared by loadComments, showEmptyView and the filter bar,
 * and the handlers are separate classes that each receive this activity. A RESULT_OK return for
 * request code 1011 schedules another load.
 */
package com.zallaro.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.adapter.CommentAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.model.CommentItemModel;
import com.zallaro.group.model.studentmanage.CommentScoreModel;
import com.zallaro.group.widget.OnCommentItemSelectListener;
import com.zallaro.group.widget.ViewCommentFilter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentListActivity extends TopBaseActivity {
	
	/**
	 * 0 sends no isReply parameter; 1 and 2 are sent as isReply and also pick the matching empty
	 * message in showEmptyView.
	 */
	int filterType = 0;
	RecyclerView recyclerView; 
	CommentAdapter adapter;
	LinearLayoutManager layoutManager;
	ArrayList<CommentItemModel> items;
	CommentScoreModel scoreModel;
	/**
	 * Optional; it is added to requests only when it is non-empty.
	 */
	String courseId;
	
	ViewCommentFilter commentFilter;
	PtrClassicFrameLayout refreshLayout;
	
	final void loadComments(boolean isRefresh)
	{
		// Load-more is re-enabled at the start of every request.
		refreshLayout.setLoadMoreEnable(true);
		Map<String,String> params = new HashMap<String, String>();
		if(isRefresh)
		{
			// With isRefresh true, the page after those already held is requested, rounding a
			// partial page up: 25 items gives (25+9)/10+1 = 4, 20 items gives 3, and 0 items gives
			// 1. With false, page 1 is requested.
			params.put("pageNo", "" + (items != null ? ((items.size() + 10 - 1) / 10 + 1) : 1));
		}else{
			params.put("pageNo", "1");
		}
		params.put("pageSize", "" + 10);
		if(!TextUtils.isEmpty(courseId)){
			params.put("courseId", "" + courseId);
		}
		if(filterType > 0){
			params.put("isReply", "" + filterType);
		}
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setCallBack(new CommentListCallback(this, isRefresh));
		apiRequest.request(this, 0, 0, "/comment/list", params, "/comment/list");
	}

	/**
	 * A single listener is shared by the filter bar and the adapter, so a filter chosen in either
	 * place goes through the same handler.
	 */
	OnCommentItemSelectListener itemSelectListener = new CommentFilterSelectListener(this);
	
	private void initViews() {
		
		setTopTitle(R.string.string_course_comments);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.comment_stu_content_layout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_course_comment);
		
		commentFilter = (ViewCommentFilter) findViewById(R.id.comment_filter_tags);
		commentFilter.setOnItemSelLinstener(itemSelectListener);
		
		commentFilter.setData(scoreModel, filterType);

		adapter = new CommentAdapter(this, itemSelectListener);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(new WrapperAdapter(adapter));
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		
		refreshLayout.setPtrHandler(new CommentPtrHandler(this));
		refreshLayout.setOnLoadMoreListener(new CommentLoadMoreListener(this));
		
		// View.setOnScrollChangeListener exists only from API 23, so older devices use the
		// RecyclerView scroll listener.
		if (Build.VERSION.SDK_INT >= 23) {
			recyclerView.setOnScrollChangeListener(new CommentScrollChangeListener(this));
		}else{
			recyclerView.setOnScrollListener(new CommentScrollListener(this));
		}
		
		items = new ArrayList<CommentItemModel>();
		
		refreshLayout.setLoadMoreEnable(true);
		
		setOfflineOnListener(new CommentOfflineListener(this));
		refreshLayout.postDelayed(new CommentDelayedLoadTask(this), 150);
	}
	
	// Shows or hides the filter bar depending on the list header's position
	final void updateFilterVisibility()
	{
		if(adapter.getHeaderView() != null)
		{
			// The bar is hidden only when the row at position 1 is laid out and the header's Y is
			// above 0; in every other case it is shown. Nothing changes when the adapter has no
			// header.
			if(layoutManager.findViewByPosition(1) != null && !(android.support.v4.view.ViewCompat.getY(adapter.getHeaderView()) <= 0))
			{
				if(commentFilter.getVisibility() == View.VISIBLE )
				{
					commentFilter.setVisibility(View.GONE);
				}
			}else{
				if(commentFilter.getVisibility() != View.VISIBLE){
					commentFilter.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	
	final void loadScore()
	{
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setCallBack(new CommentScoreCallback(this));
		apiRequest.request(this, 0, 0, "/comment/score", null, "/comment/score");
	}
	
	final void showEmptyView() {
		// The empty state appears when there is no score, or no items; a filterType outside 0 to 2
		// shows nothing.
		if(scoreModel == null || items == null || items.size() == 0)
		{
			if(filterType == 0)
			{
				refreshLayout.showEmpty(R.string.string_comment_empty, R.drawable.empty_comment);
			}else if(filterType == 1)
			{
				refreshLayout.showEmpty(R.string.string_no_reply_empty, R.drawable.empty_comment);
			}else if(filterType == 2)
			{
				refreshLayout.showEmpty(R.string.string_already_reply_empty, R.drawable.empty_comment);
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A RESULT_OK return for request code 1011 reloads the list after the same 150 ms delay
		// used for the first load.
		if(1011 == requestCode && resultCode == Activity.RESULT_OK)
		{
			refreshLayout.postDelayed(new CommentReplyRefreshTask(this), 150);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        
        // If reading the extra throws, courseId stays null, so requests are not limited to one
        // course.
        try {
        	courseId = getIntent().getStringExtra("CourseId");
		} catch (Exception e) {
		}
        
        initViews();
    }
}
