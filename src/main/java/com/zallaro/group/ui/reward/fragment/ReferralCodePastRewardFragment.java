/*
 * Shows a paged list of past referral codes for one seven-day window, which the two arrow buttons
 * move back or forward a week at a time. reSetDate sets beginTime and endTime, updates the date
 * label and starts an auto refresh. The refresh handler asks the presenter for page 1. Load more
 * asks for the next page, worked out from how many rows are already held. The presenter answers
 * through onShowPastReferralSuccess or onShowPastReferralFail with the page number. The success
 * handler changes referralCodes in place, and that list is shared with the adapter. reSetDate
 * reads ptrFrame and dateTv, so initView must have run before initViews.
 */
package com.zallaro.group.ui.reward.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.reward.adapter.ReferralCodePastAdapter;
import com.zallaro.group.ui.reward.contract.ReferralCodePastRewardContract;
import com.zallaro.group.ui.reward.presenter.ReferralCodePastRewardPresenter;
import com.zallaro.group.util.DateUtils;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

public class ReferralCodePastRewardFragment extends BaseMsgFragment<ReferralCodePastRewardPresenter>
        implements ReferralCodePastRewardContract.View {
    RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * Start of the shown week; endTime is always set to six days after it by reSetDate, and both
     * are sent with every page request and passed on to the detail screen.
     */
    long beginTime;
    long endTime;
    ImageView toLastWeekIv;
    ImageView toNextWeekIv;
    TextView dateTv;
    /**
     * This is the same list object given to the adapter in initView, so it must be changed in
     * place (clear or addAll) and never reassigned, or the adapter would keep showing the old
     * list.
     */
    ArrayList<ReferralCode> referralCodes;

    private View findView(int resId) {
        return rootView.findViewById(resId);
    }

    private void loadData(boolean isLoadMoreAction) {
        // Turned on before every request; the success handler decides afterwards whether it stays
        // on, based on the size of the returned page.
        ptrFrame.setLoadMoreEnable(true);
        int page = 1;
        if (isLoadMoreAction) {
            if (referralCodes != null) {
                // 每页 10 条，计算下一页页码
                page = ((referralCodes.size() + 10 - 1) / 10) + 1;
            }
        }
        presenter.getPastReferral(page, beginTime, endTime);
    }

    public static ReferralCodePastRewardFragment newInstance() {
        Bundle args = new Bundle();
        ReferralCodePastRewardFragment fragment = new ReferralCodePastRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        topBar.setTopTitle(R.string.referral_code_past_reward);
        initBackButton();
        toLastWeekIv = (ImageView) findView(R.id.to_last_week_iv);
        toNextWeekIv = (ImageView) findView(R.id.to_next_week_iv);
        dateTv = (TextView) findView(R.id.date_tv);

        toLastWeekIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetDate(-1);
            }
        });

        toNextWeekIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetDate(1);
            }
        });

        ptrFrame = (PtrClassicFrameLayout) findView(R.id.referral_ptr);
        recyclerView = (RecyclerView) findView(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        referralCodes = new ArrayList<>();
        // The code list is wrapped in RecyclerAdapterWrapper, so recyclerView.getAdapter() returns
        // the wrapper, and the success handler sends notifications through it.
        recyclerView.setAdapter(new RecyclerAdapterWrapper(new ReferralCodePastAdapter(
                context,
                referralCodes,
                new ReferralCodePastAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Passes the code id of the tapped row, with type 2 and the current week.
                        // For type 2, ReferralCodeUseFragment closes itself if either date is 0.
                        start(ReferralCodeUseFragment.newInstance(referralCodes.get(position).getId(), 2, beginTime, endTime));
                    }
                })));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A pull refresh, and the auto refresh started by reSetDate, always reload from page 1 for
        // the current week.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });
        ptrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        // Load more stays off until a first page comes back with exactly 10 rows.
        ptrFrame.setLoadMoreEnable(false);
    }

    /**
     * The parameter shadows the field, so this.referralCodes is the shared list and referralCodes
     * is only the page just received.
     */
    @Override
    public void onShowPastReferralSuccess(ArrayList<ReferralCode> referralCodes, int page) {
        // Page 1 replaces the list, while later pages append to it; the clear happens before the
        // null check, so a null first page leaves the list empty.
        if (page == 1) {
            this.referralCodes.clear();
        }
        ptrFrame.refreshComplete();
        ptrFrame.loadMoreComplete(true);
        if (referralCodes != null) {
            this.referralCodes.addAll(referralCodes);
        }
        // More pages are assumed only when this page was exactly full: 10 rows keeps load more on,
        // while 7 rows or null turns it off.
        ptrFrame.setLoadMoreEnable(referralCodes == null || referralCodes.size() != 10 ? false : true);
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Checked on the merged list, so an empty later page still shows rows already loaded and
        // the empty view appears only when nothing at all is held.
        if (this.referralCodes == null || this.referralCodes.size() == 0) {
            ptrFrame.showEmptyView(R.string.referral_code_reward_empty, R.drawable.no_data);
        }
    }

    @Override
    protected void initData() {
        this.buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_referral_code_past_reward;
    }

    @Override
    protected void initViews() {
        reSetDate(0);
    }

    /**
     * The 150 ms delay posts the refresh to the frame's message queue instead of starting it
     * during the current call.
     */
    public void autoRefresh() {
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onShowPastReferralFail(int page) {
        // The page number tells which indicator to stop: a failed later page ends the load-more
        // footer, and a failed page 1 ends the pull-down header.
        if (page != 1) {
            ptrFrame.loadMoreComplete(true);
        } else {
            ptrFrame.refreshComplete();
        }
    }

    /**
     * Does nothing unless getmStatus() returns STATUS_INIT, so arrow taps in other states are
     * dropped. A type other than 0, -1 or 1 keeps beginTime but still recomputes endTime and
     * refreshes.
     */
    public void reSetDate(int type) {
        if (ptrFrame.getmStatus() == PtrFrameLayout.STATUS_INIT) {
            //参数0 表示重置为默认的一周
            if (type == 0) {
                beginTime = DateUtils.getDefaultBeginTime();
            }
            //参数-1 表示向前一周
            else if (type == -1) {
                beginTime = DateUtils.addDays(beginTime, -7);
            }
            //参数1 表示向后一周
            else if (type == 1) {
                beginTime = DateUtils.addDays(beginTime, 7);
            }
            // Adding six days gives a seven-day span that includes both ends, e.g. a start on day
            // 1 gives an end on day 7.
            endTime = DateUtils.addDays(beginTime, 6);
            dateTv.setText(DateUtils.formatDate(beginTime, null) + "至" + DateUtils.formatDate(endTime, null));
            // Any change of week reloads page 1 for the new range, because the refresh handler
            // calls loadData(false).
            autoRefresh();
        }
    }
}
