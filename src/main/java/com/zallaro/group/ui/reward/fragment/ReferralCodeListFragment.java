/*
 * Lists the user's referral codes with pull-to-refresh and load-more in pages of 10, using the
 * same loadData/showReferralCodes flow as the weekly reward list. The adapter's ActionListener
 * opens the rule, rank, add and detail screens and a web guide, and passes delete requests to
 * confirmDelete. A confirmed delete goes to the presenter, and onDeleteSuccess reloads from page
 * 1. The add form is started for result with request 1001, and a RESULT_OK for that request also
 * triggers a reload.
 */
package com.zallaro.group.ui.reward.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.home.activity.WebViewActivity;
import com.zallaro.group.ui.reward.adapter.ReferralCodeListAdapter;
import com.zallaro.group.ui.reward.contract.ReferralCodeListContract.ReferralCodeListView;
import com.zallaro.group.ui.reward.presenter.ReferralCodeListPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

/**
 * 描述：推荐码列表
 */

public class ReferralCodeListFragment extends BaseMsgFragment<ReferralCodeListPresenter> implements ReferralCodeListView {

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
     * Null codes are ignored. "Confirm" deletes by id through the presenter, and the result
     * arrives in onDeleteSuccess or onDeleteFail. "Cancel" does nothing.
     */
    private void confirmDelete(final ReferralCode referralCode) {
        if (referralCode != null) {
            String[] srcs = {"删除", "取消"};
            ConfirmDialog.show(_mActivity, "是否删除推荐码",
                    srcs,
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            presenter.delReferralCode(referralCode.getId());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * The next page is the number of loaded pages rounded up, plus one. With 10 items that is page
     * 2, and a refresh always asks for page 1.
     */
    private void loadData(boolean loadMore) {
        refreshLayout.setLoadMoreEnable(true);
        int page = 1;
        if (loadMore) {
            page = referralCodes != null ? ((referralCodes.size() + 10 - 1) / 10) + 1 : page;
        }
        presenter.getReferralCodeList(page);
    }


    public static ReferralCodeListFragment newInstance() {

        Bundle args = new Bundle();

        ReferralCodeListFragment fragment = new ReferralCodeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 1001 is the add form's request code, and the add form returns RESULT_OK after a successful
     * add, so the list reloads to show the new code.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            scheduleAutoRefresh();
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView(View view) {
        topBar.setTopTitle(R.string.referral_code);
        initBackButton();
        topBar.setRightButton(R.string.referral_code_my_reward, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ReferralCodeCurWeekRewardFragment.newInstance());
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.referral_ptr);
        recyclerView = (RecyclerView) findView(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        referralCodes = new ArrayList<>();
        RecyclerAdapterWrapper adapter = new RecyclerAdapterWrapper(new ReferralCodeListAdapter(_mActivity, referralCodes, new ReferralCodeListAdapter.ActionListener() {
            @Override
            public void onRuleClick() {
                start(ReferralCodeRewardRuleFragment.newInstance());
            }

            @Override
            public void onGuideClick() {

                // Opens the guide page in WebViewActivity, which receives the URL through the
                // "web_url" extra.
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("web_url", "https://h5.example/theme/play_referral_code/index.html");
                _mActivity.startActivity(intent);
            }

            @Override
            public void onRankClick() {
                start(ReferralCodeRankFragment.newInstance());
            }

            @Override
            public void onAddClick() {
                // Null opens the form in add mode; requestCode 1001 is what onFragmentResult checks to
                // reload after a successful add.
                startForResult(ReferralCodeAddFragment.newInstance(null), 1001);
            }

            @Override
            public void onDel(ReferralCode referralCode) {
                confirmDelete(referralCode);
            }

            @Override
            public void onShowDetail(ReferralCode referralCode) {
                // The tapped code is passed on as the argument of the detail screen.
                start(ReferralCodeUseFragment.newInstance(referralCode));
            }
        }));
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
     * exactly 10 items arrived. An empty list shows the empty view with this screen's own message.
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
            refreshLayout.showEmptyView(R.string.referral_code_empty, R.drawable.no_data);
        }
    }

    /**
     * A failure only stops the matching spinner: refresh for page 1, load-more for any other page.
     */
    @Override
    public void onShowReferralFail(int pageIndex) {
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
        return R.layout.fragment_referral_code_list;
    }

    @Override
    protected void initViews() {
        scheduleAutoRefresh();

    }

    /**
     * start auto refresh
     */
    private void scheduleAutoRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onDeleteSuccess() {
        // Reloads from page 1 so the deleted code disappears. Load-more paging restarts from the
        // new first page.
        hideProgress();
        ToastUtil.show("删除推荐码成功");
        scheduleAutoRefresh();
    }

    @Override
    public void onDeleteFail() {
        hideProgress();
        ToastUtil.show("删除推荐码失败");
    }


    @Override
    public void onRetry() {
        showProgress();
    }
}
