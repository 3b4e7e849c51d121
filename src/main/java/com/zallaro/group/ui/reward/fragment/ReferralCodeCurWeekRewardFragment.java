/*
 * Shows this week's referral rewards as a list with pull-to-refresh and load-more in pages of 10.
 * initView builds the RecyclerView over the referralCodes list and sends both refresh and
 * load-more to loadData, which asks the presenter for a page number. The presenter answers with
 * showReferralCodes or onShowCurWeekReferralFail. initViews starts the first refresh after a 150
 * ms delay, and the top-bar button opens the past-rewards screen.
 */
package com.zallaro.group.ui.reward.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.reward.adapter.ReferralCodeRewardAdapter;
import com.zallaro.group.ui.reward.contract.ReferralCodeCurWeekContract.ReferralCodeCurWeekView;
import com.zallaro.group.ui.reward.presenter.ReferralCodeCurWeekPresenter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

/**
 * 描述：收益界面
 */

public class ReferralCodeCurWeekRewardFragment extends BaseMsgFragment<ReferralCodeCurWeekPresenter> implements ReferralCodeCurWeekView {

    RecyclerView recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    /**
     * Passed by reference to the adapter, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    ArrayList<ReferralCode> referralCodes;

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The next page is the number of loaded pages rounded up, plus one. With 20 items, (20 + 9) /
     * 10 = 2, so page 3 is requested. A refresh always asks for page 1.
     */
    private void loadData(boolean loadMore) {
        refreshLayout.setLoadMoreEnable(true);
        int page = 1;
        if (loadMore) {
            page = referralCodes != null ? ((referralCodes.size() + 10 - 1) / 10) + 1 : page;
        }
        presenter.getCurWeekReferralCodeList(page);
    }


    public static ReferralCodeCurWeekRewardFragment newInstance() {

        Bundle args = new Bundle();

        ReferralCodeCurWeekRewardFragment fragment = new ReferralCodeCurWeekRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.setTopTitle(R.string.referral_code_cur_week_reward);
        topBar.setRightButton(R.string.referral_code_past_reward, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ReferralCodePastRewardFragment.newInstance());
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.referral_ptr);
        recyclerView = (RecyclerView) findView(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        referralCodes = new ArrayList<>();
        RecyclerAdapterWrapper adapter = new RecyclerAdapterWrapper(new ReferralCodeRewardAdapter(this, _mActivity, referralCodes));
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(true);
            }
        });
        // Load-more stays off until the first response shows whether a full page came back.
        refreshLayout.setLoadMoreEnable(false);
    }

    /**
     * Page 1 replaces the list and later pages append to it. Load-more is enabled only when
     * exactly 10 items arrived, so a shorter page marks the end. An empty list after the update
     * shows the empty view.
     */
    @Override
    public void showReferralCodes(ArrayList<ReferralCode> referralCodeList, int curPage) {
        if (curPage == 1) {
            referralCodes.clear();
        }
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(true);
        referralCodes.addAll(referralCodeList);
        refreshLayout.setLoadMoreEnable(referralCodeList != null && referralCodeList.size() == 10);
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (referralCodes == null || referralCodes.size() == 0) {
            refreshLayout.showEmptyView(R.string.referral_code_reward_empty, R.drawable.no_data);
        }
    }

    /**
     * A failure only stops the matching spinner and keeps the current list: refresh for page 1,
     * load-more for any other page.
     */
    @Override
    public void onShowCurWeekReferralFail(int pageIndex) {
        if (pageIndex != 1) {
            refreshLayout.loadMoreComplete(true);
        } else {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_referral_code_cur_week_reward;
    }

    @Override
    protected void initViews() {
        scheduleAutoRefresh();
    }

    /**
     * start auto refresh
     */
    public void scheduleAutoRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);

    }


}
