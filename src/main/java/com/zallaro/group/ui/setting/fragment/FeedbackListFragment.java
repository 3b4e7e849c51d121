/*
 * Paged list of selected feedback with pull-to-refresh and load-more, backed by one ArrayList that
 * the adapter also holds. loadPage works out the page number from how many items are already
 * loaded and asks the presenter for ten items. The presenter replies through showFeedbackList or
 * showLoadError, which update the list, the StateLayout overlay and the refresh and load-more
 * indicators. Page 1 replaces the list contents; later pages append to it.
 */
package com.zallaro.group.ui.setting.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.setting.FeedbackModel;
import com.zallaro.group.ui.setting.adapter.FeedbackAdapter;
import com.zallaro.group.ui.setting.contract.FeedbackListContract;
import com.zallaro.group.ui.setting.presenter.FeedbackListPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackListFragment extends BaseTopFragment<FeedbackListPresenter>
        implements FeedbackListContract.View {

    private StateLayout statusLayout;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private FeedbackAdapter feedbackAdapter;

    /**
     * Page asked for by the last loadPage call; showFeedbackList reads it to choose between
     * replacing and appending.
     */
    int pageNo;//当前页数
    /**
     * The same instance is given to FeedbackAdapter, so it is changed in place with clear and
     * addAll rather than reassigned.
     */
    ArrayList<FeedbackModel> feedbacks = new ArrayList<>();

    public static FeedbackListFragment newInstance() {
        return new FeedbackListFragment();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.init();
        setTitle("精选反馈");
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        feedbackAdapter = new FeedbackAdapter(this, feedbacks);
        RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(feedbackAdapter);
        recyclerView.setAdapter(wrapper);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(false, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(false, true);
            }
        });
        // Load-more stays off until showFeedbackList sees a full page.
        refreshLayout.setLoadMoreEnable(false);

        // StateLayout wraps the refresh layout and switches it between the loading, content, empty
        // and error views.
        statusLayout = new StateLayout(refreshLayout);

    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback_list;
    }

    @Override
    protected void initViews() {
        // The first load passes showLoading true; refresh and load-more pass false and rely on the
        // pull indicators.
        loadPage(true, false);
    }

    /**
     * loadmore complete
     */
    private void onLoadFinished(boolean hasData) {
        // refreshComplete is posted with a 100 ms delay on the layout instead of running at once.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);

        // Any exception from loadMoreComplete is swallowed, so the caller continues.
        try {
            refreshLayout.loadMoreComplete(hasData);
        } catch (Exception e) {

        }
    }

    private void loadPage(boolean showLoading, boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        pageNo = 1;
        if (isLoadMore) {
            // Next page is the number of pages already loaded plus one: 20 items give (20+9)/10+1
            // = 3, 25 items give 34/10+1 = 4, and 0 items give 1.
            pageNo = feedbacks != null ? ((feedbacks.size() + 10 - 1) / 10 + 1) : 1;
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        presenter.getFeedbackList(showLoading, params);
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void showFeedbackList(ArrayList<FeedbackModel> feedbackInfo) {
        statusLayout.showContent();
        // The success path passes false to loadMoreComplete; the error path with data passes true.
        onLoadFinished(false);
        if (pageNo == 1) {
            feedbacks.clear();
        }
        if (feedbackInfo != null) {
            feedbacks.addAll(feedbackInfo);
        }
        if (feedbacks == null || feedbacks.size() == 0) {
            statusLayout.showEmpty("暂无精选反馈！", R.drawable.nodata_student, null);
            return;
        }
        feedbackAdapter.refresh();
        // Load-more is enabled only when the total is a multiple of 10 and the last page was
        // non-empty: 20 items after a 10-item page enable it, while 15 items or an empty page
        // disable it.
        refreshLayout.setLoadMoreEnable(feedbacks.size() % 10 == 0 && feedbackInfo != null && feedbackInfo
                .size() != 0);
    }

    @Override
    public void showLoadError() {
        statusLayout.showContent();
        // With nothing loaded, the full error view appears with a retry that reruns the first
        // load; otherwise the loaded items stay and only the indicators are closed.
        if(feedbacks == null || feedbacks.size() == 0){
            statusLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initViews();
                }
            });
        }else{
            onLoadFinished(true);
        }
    }
}
