/*
 * Shows a ranking list fetched in one request, with no paging, inside a pull-to-refresh frame.
 * initViews starts an auto refresh after 150 ms. The refresh handler calls
 * presenter.getReferralCodeRank, and the presenter answers through onShowReferralCodeRankList or
 * onShowReferralCodeRankFail. A non-empty result replaces the rows of rankList, which the adapter
 * shares, and can fill the header title; an empty or null result shows the empty view instead.
 */
package com.zallaro.group.ui.reward.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.reward.ReferralCodeRank;
import com.zallaro.group.model.reward.ReferralCodeRanks;
import com.zallaro.group.ui.reward.adapter.ReferralCodeRankAdapter;
import com.zallaro.group.ui.reward.contract.ReferralCodeRankContract;
import com.zallaro.group.ui.reward.presenter.ReferralCodeRankPresenter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

public class ReferralCodeRankFragment extends BaseMsgFragment<ReferralCodeRankPresenter> implements ReferralCodeRankContract.View {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrFrame;
    private ReferralCodeRankAdapter adapter;
    /**
     * Shared with the adapter built in initView, so it is refilled in place rather than replaced.
     */
    private ArrayList<ReferralCodeRank> rankList;
    private TextView titleTv;
    private View findView(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * The title is written only while the TextView is empty, so the first non-empty title received
     * is kept across later refreshes.
     */
    private void showTitle(ReferralCodeRanks ranks) {
        if (TextUtils.isEmpty(titleTv.getText().toString())) {
            titleTv.setText(ranks.title);
        }
    }

    public static ReferralCodeRankFragment newInstance() {
        Bundle args = new Bundle();
        ReferralCodeRankFragment fragment = new ReferralCodeRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadRank(){
        presenter.getReferralCodeRank();
    }

    /**
     * Only the refresh indicator is stopped; rows from an earlier success stay on screen.
     */
    @Override
    public void onShowReferralCodeRankFail() {
        ptrFrame.refreshComplete();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.setTopTitle(R.string.ranks);
        titleTv = (TextView)findView(R.id.title);
        ptrFrame = (PtrClassicFrameLayout) findView(R.id.referral_ptr);
        recyclerView = (RecyclerView) findView(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        rankList = new ArrayList<>();
        adapter = new ReferralCodeRankAdapter(context, rankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRank();
            }
        });
        // Ranks come in one response, so load more stays off for the life of this screen.
        ptrFrame.setLoadMoreEnable(false);
    }

    @Override
    protected void initData() {
        this.buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_referral_code_rank;
    }

    @Override
    protected void initViews() {
        // Starting the refresh from a delayed post lets the frame run its own refresh animation,
        // which then calls the handler that loads the ranks.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);
    }


    @Override
    public void onShowReferralCodeRankList(ReferralCodeRanks ranks) {
        ptrFrame.refreshComplete();
        // The rows are replaced only when the response holds at least one rank; in the other
        // branch rankList is not cleared.
        if (ranks != null && ranks.rank != null && ranks.rank.size() > 0) {
            showTitle(ranks);
            // Clear then addAll keeps the same list instance the adapter holds, so
            // notifyDataSetChanged sees the new rows.
            rankList.clear();
            rankList.addAll(ranks.rank);
            adapter.notifyDataSetChanged();
        } else {
            ptrFrame.showEmptyView(R.string.no_ranks,R.drawable.no_data);
        }
    }

}
