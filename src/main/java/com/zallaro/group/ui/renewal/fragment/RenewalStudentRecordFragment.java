/*
 * Shows the paged processing record of one class, ten per page, with pull-to-refresh and
 * load-more, reusing the class-list layout. The class id comes from the argument bundle, and
 * initViews goes back when it is empty, on the first load as well as on a retry. loadData stores
 * the requested page in pageNo and sends it with the class id to the presenter.
 * showRenewalStudentRecordList then replaces the list for page 1 or appends later pages, and
 * onRefreshError either keeps loaded rows or shows a retry view.
 */
package com.zallaro.group.ui.renewal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.renewal.RenewalStudentRecord;
import com.zallaro.group.ui.renewal.adapter.RenewalRecordAdapter;
import com.zallaro.group.ui.renewal.contract.RenewalStudentRecordContract.RenewalRecordView;
import com.zallaro.group.ui.renewal.presenter.RenewalRecordPresenter;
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
 * 续费处理记录
 */
public class RenewalStudentRecordFragment extends BaseTopFragment<RenewalRecordPresenter> implements RenewalRecordView {

    /**
     * Read from the arguments in initView and sent with every page request.
     */
    String classId;
    private StateLayout statusLayout;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; only cleared and filled in place.
     */
    ArrayList<RenewalStudentRecord> recordList = new ArrayList<>();
    private RenewalRecordAdapter adapter;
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
        setTitle("处理记录");

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RenewalRecordAdapter(this, recordList);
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

        // A failure reading the arguments is swallowed and leaves classId null, which initViews
        // treats as missing.
        try {
            classId = getArguments().getString("classId");
        } catch (Exception ex) {
        }
    }

    @Override
    protected void initViews() {
        // Checked on every call, so the error view's retry also goes back when no class id was
        // given.
        if (TextUtils.isEmpty(classId)) {
            goBack();
        } else {
            loadData(true, false);
        }
    }

    public static RenewalStudentRecordFragment newInstance(String classId) {
        RenewalStudentRecordFragment fragment = new RenewalStudentRecordFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData(boolean showProgress, boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        pageNo = 1;
        if (loadMore) {
            // Next page is ceil(size / 10) + 1: 10 rows give (10 + 9) / 10 + 1 = 2; a refresh
            // always asks for page 1.
            pageNo = recordList != null ? (recordList.size() + 10 - 1) / 10 + 1 : 1;
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        // The "" + concatenation always puts a String into the map, even when classId is null.
        params.put("classId", "" + classId);
        presenter.getRenewalStudentRecordList(showProgress, params);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void showRenewalStudentRecordList(ArrayList<RenewalStudentRecord> list) {
        statusLayout.hideLoading();
        finishLoading(false);
        // Page 1 replaces the list; later pages append.
        if (pageNo == 1) {
            recordList.clear();
        }
        if (list != null) {
            recordList.addAll(list);
        }
        // When nothing is left after merging, the empty state is shown and the adapter is not
        // notified.
        if (recordList == null || recordList.size() == 0) {
            statusLayout.showEmpty("暂无处理记录！", R.drawable.nodata_student, null);
        } else {
            adapter.notifyDataSetChanged();
            // Enabled only while the last page had rows and the total stays a multiple of 10: 20 +
            // 10 = 30 keeps it on, 20 + 3 = 23 turns it off.
            refreshLayout.setLoadMoreEnable(list != null && list.size() != 0
                    && recordList.size() % 10 == 0);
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
        // none, the error view retries through initViews.
        if (recordList != null && recordList.size() != 0) {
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
        // refreshComplete runs 100 ms later on the layout's message queue; any exception from
        // loadMoreComplete is ignored so result handling still finishes.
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
