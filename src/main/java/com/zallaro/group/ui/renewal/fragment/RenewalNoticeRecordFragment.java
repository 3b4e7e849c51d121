/*
 * Shows the paged history of renewal notices, ten per page, with pull-to-refresh and load-more,
 * reusing the class-list layout. loadData stores the requested page in pageNo before calling the
 * presenter, and showNoticeRecordList uses that field to replace the list on page 1 or append
 * otherwise. onRefreshError keeps rows already loaded and only stops the indicators, or shows a
 * retry view when nothing is loaded yet.
 */
package com.zallaro.group.ui.renewal.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.renewal.NoticeRecord;
import com.zallaro.group.ui.renewal.adapter.RenewalNoticeAdapter;
import com.zallaro.group.ui.renewal.contract.RenewalNoticeContract.RenewalNoticeView;
import com.zallaro.group.ui.renewal.presenter.RenewalNoticePresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 续费提醒记录
 */
public class RenewalNoticeRecordFragment extends BaseTopFragment<RenewalNoticePresenter> implements RenewalNoticeView {

    private StateLayout statusLayout;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; only cleared and filled in place.
     */
    ArrayList<NoticeRecord> noticeList = new ArrayList<>();
    private RenewalNoticeAdapter adapter;
    /**
     * Page of the latest request, read when the reply comes back.
     */
    int pageNo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renewal_class_list;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.hideRightButton();
        setTitle("提醒记录");

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RenewalNoticeAdapter(this, noticeList);
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false, true);
            }
        });
        // Off until a full first page has been shown.
        refreshLayout.setLoadMoreEnable(false);

        statusLayout = new StateLayout(refreshLayout);
    }

    @Override
    protected void initViews() {
        // First load with the progress state; also the retry action of the error view.
        loadData(true, false);
    }

    public static RenewalNoticeRecordFragment newInstance() {
        RenewalNoticeRecordFragment fragment = new RenewalNoticeRecordFragment();
        return fragment;
    }

    private void loadData(boolean showProgress, boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        pageNo = 1;
        if (loadMore) {
            // Next page is ceil(size / 10) + 1: 30 loaded rows give (30 + 9) / 10 + 1 = 4; a
            // refresh always asks for page 1.
            pageNo = noticeList != null ? (noticeList.size() + 10 - 1) / 10 + 1 : 1;
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        presenter.getNoticeRecordList(showProgress, params);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void showNoticeRecordList(ArrayList<NoticeRecord> list) {
        statusLayout.hideLoading();
        finishLoading(false);
        // Page 1 replaces the list; later pages append.
        if (pageNo == 1) {
            noticeList.clear();
        }
        if (list != null) {
            noticeList.addAll(list);
        }
        // When nothing is left after merging, the empty state is shown and the adapter is not
        // notified.
        if (noticeList == null || noticeList.size() == 0) {
            statusLayout.showEmpty("暂无续费提醒记录！", R.drawable.nodata_student, null);
        } else {
            adapter.notifyDataSetChanged();
            // Enabled only while the last page had rows and the total stays a multiple of 10: 10 +
            // 10 = 20 keeps it on, 10 + 4 = 14 turns it off.
            refreshLayout.setLoadMoreEnable(list != null && list.size() != 0
                    && noticeList.size() % 10 == 0);
        }
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void onRefreshError() {
        statusLayout.hideLoading();
        // Rows already shown stay visible and only the indicators stop with the error flag; with
        // none, the error view offers a retry of the first load.
        if (noticeList != null && noticeList.size() != 0) {
            finishLoading(true);
        } else {
            statusLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initViews();
                }
            });
        }
    }

    private void finishLoading(boolean hasError) {
        // refreshComplete is delayed by 100 ms; any exception from loadMoreComplete is ignored so
        // result handling still finishes.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
        try {
            refreshLayout.loadMoreComplete(hasError);
        } catch (Exception ex) {
        }
    }

}
