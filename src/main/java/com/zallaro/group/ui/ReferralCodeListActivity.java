/*
 * Shows referral codes in a paged list with pull-to-refresh and load-more, ten per page. Both
 * gestures call loadReferralCodes. A refresh replaces the list with page 1, and load-more works
 * out the next page from how many items are loaded and appends it. The adapter wraps the
 * referralCodes list, so the callbacks change that list in place and then notify the
 * RecyclerView's adapter. A page shorter than ten turns load-more off until the next request.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.ReferralCodeAdapter;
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
 * 推荐码列表
 */
public class ReferralCodeListActivity extends TopBaseActivity {

    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Created once in initViews and handed to the adapter; it is only cleared or appended to
     * afterwards, never replaced.
     */
    ArrayList<ReferralCode> referralCodes;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code_list);
        initViews();
        // The first load goes through autoRefresh, which runs the PtrHandler below, 150 ms after
        // creation.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 150);
    }

    private void initViews() {
        setTopTitle(R.string.referral_code_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.materialRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // 设置固定大小RecyclerView
        recyclerView.setHasFixedSize(true);

        referralCodes = new ArrayList<>();
        // 设置默认的RecyclerView Adapter
        recyclerView.setAdapter(new WrapperAdapter(new ReferralCodeAdapter(this, referralCodes)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置默认的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadReferralCodes(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new PtrClassicFrameLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PtrFrameLayout frame) {
                loadReferralCodes(true);
            }
        });
        refreshLayout.setLoadMoreEnable(true);

        setOfflineOnListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshLayout.autoRefresh();
            }
        });
    }


    final void loadReferralCodes(final boolean isLoadMore) {
        // Re-enabled on every request, so a pull-to-refresh after a short last page allows paging
        // again.
        refreshLayout.setLoadMoreEnable(true);
        Map<String, String> params = new HashMap<>();
        if (isLoadMore) {
            // 按已加载条数计算下一页页码
            int page = referralCodes == null ? 1 : (referralCodes.size() + 10 - 1) / 10 + 1;
            params.put("pageNo", page + "");
        } else {
            params.put("pageNo", "1"); // 页码从1开始
        }
        params.put("pageSize", "10");

        ApiRequest request = new ApiRequest();
        request.setCallBack(new ApiRequest.ResultCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                refreshLayout.refreshComplete();
                if (isLoadMore) {
                    referralCodes.addAll((ArrayList<ReferralCode>) data);
                    // The range starts at the old size, e.g. 10 items plus 10 new ones inserts at
                    // position 10 with count 10.
                    recyclerView.getAdapter().notifyItemRangeInserted(
                            referralCodes.size() - ((ArrayList<ReferralCode>) data).size(),
                            ((ArrayList<ReferralCode>) data).size());
                } else {
                    referralCodes.clear();
                    referralCodes.addAll((ArrayList<ReferralCode>) data);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // 不足一页时不再加载更多
                if (((ArrayList<ReferralCode>) data).size() < 10) {
                    refreshLayout.setLoadMoreEnable(false);
                }
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                // A failure leaves the list as it was, and load-more stays enabled from the start
                // of the request, so the user can try again.
                refreshLayout.refreshComplete();
                ToastUtils.show(ReferralCodeListActivity.this, error.getMsg());
            }
        });
        request.send(this, 0, 0,
                "/referral/list", params, "/referral/list");

    }
}
