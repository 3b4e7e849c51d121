/*
 * Shows the usage records of one referral code, passed in as the "data" parcel, in a paged list
 * with pull-to-refresh and load-more. Records live in the code's own usedData list: a refresh
 * clears and refills it with page 1, and load-more appends the page worked out from its size. The
 * adapter is given the same ReferralCode object, and each load notifies it after changing that
 * list in place. An empty view appears once a load leaves no records.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.ReferralCodeUseAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.model.ReferralCode;
import com.zallaro.group.util.ToastUtils;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐码使用记录
 */
public class ReferralCodeUseActivity extends TopBaseActivity {

    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    ReferralCode referralCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code_use);
        // Any exception while reading the extra is swallowed and leaves referralCode null, which
        // closes the page below.
        try {
            referralCode = getIntent().getParcelableExtra("data");
        } catch (Exception ignored) {}
        if (referralCode == null) {
            // Finishing before initViews keeps the view setup from ever running with a null code.
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        // The top title shows the staff name of the code, not a fixed string.
        titleView.setText(referralCode.getStaffName());
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.materialRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // 设置固定大小RecyclerView
        recyclerView.setHasFixedSize(true);

        // 设置默认的RecyclerView Adapter
        recyclerView.setAdapter(new WrapperAdapter(new ReferralCodeUseAdapter(this, referralCode)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置默认的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadUsedRecords(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new PtrClassicFrameLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PtrFrameLayout frame) {
                loadUsedRecords(true);
            }
        });
        refreshLayout.setLoadMoreEnable(true);

        // The first load starts 150 ms later through autoRefresh, which calls the PtrHandler with
        // isLoadMore false.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 150);
    }

    /**
     * Runs after every successful load; a null list counts as empty, just like a list of size 0.
     */
    final void showEmptyIfNoRecords() {
        if (referralCode.getUsedData() == null || referralCode.getUsedData().size() == 0) {
            refreshLayout.showEmptyView(R.string.referral_used_empty, R.drawable.referral_used_empty);
        }
    }


    final void loadUsedRecords(final boolean isLoadMore) {
        // Re-enabled on each request so that a refresh can page again after a short last page.
        refreshLayout.setLoadMoreEnable(true);
        Map<String, String> params = new HashMap<>();
        if (isLoadMore) {
            // 按已加载条数计算下一页页码
            int page = referralCode.getUsedData() == null ? 1 : (referralCode.getUsedData().size() + 10 - 1) / 10 + 1;
            params.put("pageNo", page + "");
        } else {
            params.put("pageNo", "1"); // 页码从1开始
        }
        params.put("pageSize", "10");
        // The code's id picks which code's records the server returns.
        params.put("id", referralCode.getId() + "");

        ApiRequest request = new ApiRequest();
        request.setCallBack(new ApiRequest.ResultCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                refreshLayout.refreshComplete();
                if (isLoadMore) {
                    referralCode.getUsedData().addAll((ArrayList<ReferralCode.Used>) data);
                    recyclerView.getAdapter().notifyItemRangeInserted(
                            referralCode.getUsedData().size() - ((ArrayList<ReferralCode.Used>) data).size(),
                            ((ArrayList<ReferralCode.Used>) data).size());
                } else {
                    referralCode.getUsedData().clear();
                    referralCode.getUsedData().addAll((ArrayList<ReferralCode.Used>) data);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // 不足一页时不再加载更多
                if (((ArrayList<ReferralCode.Used>) data).size() < 10) {
                    refreshLayout.setLoadMoreEnable(false);
                }
                showEmptyIfNoRecords();
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                // A failure keeps the current records and shows no empty view.
                refreshLayout.refreshComplete();
                ToastUtils.show(ReferralCodeUseActivity.this, error.getMsg());
            }
        });
        request.send(this, 0, 0,
                "/referral/detail", params, "/referral/detail");

    }
}
