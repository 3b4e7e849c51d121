/*
 * Shows a course's comments under a header with score data and a reply-status filter, with
 * pull-to-refresh and paging. A refresh runs in two steps: the refresh handler calls
 * requestRefresh, which asks the presenter for score data, and onCommentScoreSuccess stores it and
 * then requests page 1 of the list. onCommentListSuccess merges each page into the shared comments
 * list and redraws the filter, header and list. Filter choices from the floating filter view and
 * from the adapter's header go through one listener, which updates replyFilter and starts a new
 * refresh. Paging state is kept only as the size of comments, ten items per page.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.studentmanage.CommentItemModel;
import com.zallaro.group.model.studentmanage.CommentScoreModel;
import com.zallaro.group.ui.studentmanage.adapter.CommentListAdapter;
import com.zallaro.group.ui.studentmanage.contract.CommentListContract;
import com.zallaro.group.ui.studentmanage.presenter.CommentListPresenter;
import com.zallaro.group.widget.ViewCommentFilter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 点评管理界面
 */
public class CommentListFragment extends BaseMsgFragment<CommentListPresenter> implements CommentListContract.CommentListView {

    //评课数据
    CommentScoreModel score;

    private PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    //点评列表适配器
    CommentListAdapter adapter;

    //点评列表数据
    ArrayList<CommentItemModel> comments;

    //线性布局管理器
    LinearLayoutManager layoutManager;

    //课程id
    String courseId;
    //筛选条件
    int replyFilter = 0;

    //弹出
    ViewCommentFilter filterView;

    /**
     * No arguments are set here, so the courseId lookup in initView fails and list requests carry
     * no courseId.
     */
    public static CommentListFragment newInstance() {
        CommentListFragment fragment = new CommentListFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }


    //根据滑动状态更新过滤器的显示状态
    private void updateFilterVisibility() {
        // The floating filter is hidden while the header sits below the top edge (its Y above 0)
        // and the row at position 1 is laid out, since the header gets the same score and filter
        // through setData. Once the header reaches or passes the top, or position 1 is not laid
        // out, the floating filter is shown. Without a header nothing changes.
        if (adapter.getHeaderView() != null) {
            View view = layoutManager.findViewByPosition(1);
            if (null != view && !(ViewCompat.getY(adapter.getHeaderView()) <= 0)) {
                if (filterView.getVisibility() == View.VISIBLE) {
                    filterView.setVisibility(View.GONE);
                }
            } else {
                if (filterView.getVisibility() != View.VISIBLE) {
                    filterView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    //过滤条件改变监听
    ViewCommentFilter.OnFilterSelectListener filterSelectListener = new ViewCommentFilter.OnFilterSelectListener() {
        @Override
        public void onSelect(int selected) {
            // Filter changes are applied only when the refresh layout reports STATUS_INIT. In any
            // other status the selection is dropped and replyFilter keeps its old value.
            if (refreshLayout.getmStatus() == PtrFrameLayout.STATUS_INIT) {
                //设置当前过滤条件
                replyFilter = selected;
                //刷新头部的数据
                adapter.getHeaderView().setData(score, replyFilter);

                //刷新过滤器
                filterView.setData(score, replyFilter);

                // Posted with zero delay so the refresh starts after this selection callback
                // returns, not inside it; the refresh reloads scores and then page 1 with the new
                // replyFilter.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh(true);
                    }
                }, 0);
            }
        }
    };

    @Override
    protected void initViews() {
        // The first load goes through the refresh layout rather than calling requestRefresh
        // directly, and starts 150 ms after views are set up.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    protected void initView(View view) {

        //标题
        topBar.setTopTitle(R.string.comment_manage);
        initBackButton();

        //刷新控件
        refreshLayout = findView(R.id.referral_ptr);
        recyclerView = findView(R.id.referral_rcv);
        //评论过滤器
        filterView = findView(R.id.show_filter_cf);
        // The floating filter and the adapter header report choices to this same listener, so
        // replyFilter has one owner; on a first setup score is still null when the filter is
        // drawn.
        filterView.setOnItemSelLinstener(filterSelectListener);
        filterView.setData(score, replyFilter);

        //点评列表适配器
        adapter = new CommentListAdapter(this, activity, filterSelectListener);
        recyclerView.setHasFixedSize(true);
        // Because the adapter is wrapped, recyclerView.getAdapter() later returns the wrapper, and
        // the notifyDataSetChanged calls below go to the wrapper.
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));

        //设置布局管理器
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //列表刷新监听
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestRefresh();
            }
        });

        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load more asks for the page after those already held; loadComments does the page
                // math.
                loadComments(true);
            }
        });


        //判断当前安卓版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //滑动监听
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    updateFilterVisibility();
                }
            });
        } else {
            // View.setOnScrollChangeListener needs API 23, so older devices use the RecyclerView
            // listener; both paths only re-check the floating filter.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateFilterVisibility();
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        //点评列表
        comments = new ArrayList<>();
        // Load-more stays off until the first list request; loadComments switches it on and
        // onCommentListSuccess sets it from the page size.
        refreshLayout.setLoadMoreEnable(false);
        //bundle
        try {
            // getArguments() is null when no Bundle was set; the exception is swallowed and
            // courseId stays null, which leaves courseId out of the request.
            courseId = getArguments().getString("CourseId");
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        // Unchecked cast: the assignment's type decides T, so a wrong id or view type fails with
        // ClassCastException at the caller.
        return (T) rootView.findViewById(id);
    }

    //请求评分综述数据
    private void requestRefresh() {
        //请求评分综述数据
        presenter.loadData();
    }

    //加载评论列表
    private void loadComments(boolean isLoadMore) {
        // Enabled for every request; onCommentListSuccess later narrows it to whether the page was
        // full.
        refreshLayout.setLoadMoreEnable(true);
        Map<String, String> params = new HashMap<>();
        int page = 1;
        if (isLoadMore == true) {
            if (comments != null) {
                // Pages hold ten items, so the next page is the pages already held, rounded up,
                // plus one: with 20 comments (20+9)/10 = 2 gives page 3, and with 0 it gives page
                // 1.
                page = (comments.size() + 10 - 1) / 10 + 1;
            }
        }
        //筛选条件
        if (!TextUtils.isEmpty(courseId)) {
            params.put("courseId", courseId + "");
        }
        // replyFilter 0 sends no isReply value, so only values above 0, such as 1 or 2, narrow the
        // list.
        if (replyFilter > 0) {
            params.put("isReply", replyFilter + "");
        }
        presenter.getCommentList(params, page);
    }

    @Override
    public void onCommentScoreSuccess(CommentScoreModel score) {
        // Stored first because the filter, the header and showEmptyView all read this field; the
        // list is requested only after scores succeed, so a failed score request leaves the
        // current comments in place.
        this.score = score;
        //刷新过滤器
        filterView.setData(score, replyFilter);

        //刷新头部的数据
        adapter.setData(score, comments, replyFilter);
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        //加载点评列表数据
        loadComments(false);
    }

    //加载点评数据成功
    @Override
    public void onCommentListSuccess(ArrayList<CommentItemModel> data, int p) {
        //是否有更多
        boolean isMore = true;
        //结束刷新
        refreshLayout.refreshComplete();
        // Both indicators are ended because this callback serves refreshes and load-more alike.
        refreshLayout.loadMoreComplete(true);

        //如果是刷新，则清除数据
        if (p == 1) {
            comments.clear();
        }
        //加入新的数据
        if (data != null) {
            comments.addAll(data);
        }
        //不足一页则没有更多
        if (data == null || data.size() != 10) {
            isMore = false;
        }
        //初始化加载控件
        refreshLayout.setLoadMoreEnable(isMore);
        //刷新过滤器
        filterView.setData(score, replyFilter);
        //刷新表头数据
        adapter.setData(score, comments, replyFilter);

        //通知刷新数据
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        //显示占位图
        showEmptyView();
    }


    @Override
    public void onCommentScoreFail() {
        refreshLayout.refreshComplete();
    }


    //加载数据失败
    @Override
    public void onCommentListFail(int p) {
        // A p other than 1 came from load more, so only that indicator is ended; page 1 ends the
        // pull refresh.
        if (p != 1) {
            refreshLayout.loadMoreComplete(true);
        } else {
            refreshLayout.refreshComplete();
        }
        //显示占位图
        showEmptyView();
    }


    /**
     * 显示占位图
     */
    private void showEmptyView() {
        // Shown when scores never arrived or the list is empty; the text follows replyFilter, and
        // a filter other than 0, 1 or 2 shows no placeholder.
        if (score == null || comments == null || comments.size() == 0) {
            if (replyFilter == 0) {
                refreshLayout.showEmpty(R.string.common_empty_0, R.drawable.no_data);
            } else if (replyFilter == 1) {
                refreshLayout.showEmpty(R.string.common_empty_1, R.drawable.no_data);
            } else if (replyFilter == 2) {
                refreshLayout.showEmpty(R.string.common_empty_2, R.drawable.no_data);
            }
        }
    }


    //返回结果后刷新列表
    @Override
    protected void onResult(int requestCode, int resultCode, Bundle data) {
        // RESULT_OK is what the reply screen sets on success. The delay lets this screen resume
        // before it refreshes.
        if(1011==requestCode&&resultCode==Activity.RESULT_OK){
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh(true);
                }
            }, 150);
        }
        super.onResult(requestCode, resultCode, data);
    }
    
}
