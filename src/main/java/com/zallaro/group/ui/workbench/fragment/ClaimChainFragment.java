/*
 * Searches for chains the user has not joined yet and lets the user claim one. A keyword typed in
 * the search box takes effect only when it is submitted. search() then either clears the list
 * (empty keyword) or starts a pull-to-refresh whose handler requests page 1. Load-more requests
 * the next page, computed from how many items are already loaded. The presenter replies through
 * onChainsLoaded or showError. After a claim, the fragment posts a ChainChangedEvent so the chain
 * list reloads, then pops itself. If it is not visible at that moment, the pop waits until
 * onFragmentVisible.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.event.ChainChangedEvent;
import com.zallaro.group.model.workbench.UnjoinedChainModel;
import com.zallaro.group.ui.workbench.adapter.ClaimChainAdapter;
import com.zallaro.group.ui.workbench.contract.claimchain.ClaimChainView;
import com.zallaro.group.ui.workbench.presenter.ClaimChainPresenter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ClaimChainFragment extends BaseTopFragment<ClaimChainPresenter> implements View.OnClickListener, ClaimChainView {
    RecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;
    ClaimChainAdapter claimAdapter;
    ImageView clearButton;
    EditText searchEdit;
    /**
     * This is the same list instance given to ClaimChainAdapter. It is only changed in place with
     * clear and addAll, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<UnjoinedChainModel> chains;
    /**
     * Holds the last submitted search text, not the live contents of the box. Typing alone leaves
     * it unchanged, so refresh and load-more keep using the previous submission.
     */
    String keyword;
    /**
     * Set when a claim succeeds while the fragment is hidden. onFragmentVisible then pops and
     * clears it.
     */
    boolean pendingRefresh = false;

    /**
     * Ends both indicators. The pull-to-refresh header closes after 100 ms, and load-more
     * completes at once with the given flag. Any exception from loadMoreComplete is caught and
     * dropped.
     */
    private void finishLoadMore(boolean success) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
        try {
            refreshLayout.loadMoreComplete(success);
        } catch (Exception e) {
        }
    }

    public static ClaimChainFragment newInstance() {
        return new ClaimChainFragment();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if(pendingRefresh) {
            pop();
            pendingRefresh = false;
        }
    }

    @Override
    public void onClaimSuccess() {
        ToastUtil.show("认领网店成功");
        // The event is posted before pop in both branches, so the chain list reloads even when the
        // pop is deferred.
        EventBus.getDefault().post(new ChainChangedEvent(2));
        if (isFragmentVisible()) {
            pop();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onChainsLoaded(int page, ArrayList<UnjoinedChainModel> list) {
        // Both indicators are stopped before the list changes, whichever page arrived.
        finishLoadMore(false);
        // Page 1 replaces the list and later pages append to it. A null list leaves the current
        // items as they are.
        if (page == 1) {
            chains.clear();
        }
        if (list != null) {
            chains.addAll(list);
        }
        if (chains == null || chains.size() == 0) {
            ToastUtil.show("无搜索内容");
        } else {
            // Load-more stays enabled only if the total is a multiple of 10 and the last page was
            // non-empty. For example, 20 items after a full second page enables it, while 15 items
            // disables it because the last page was short.
            refreshLayout.setLoadMoreEnable(chains.size() % 10 == 0 && list != null && list.size() != 0);
        }
        // Every notifyDataSetChanged in this class locks on the adapter object.
        synchronized (claimAdapter) {
            claimAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(final View view) {
        setTitle(R.string.chain_add);
        initBackButton();
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        recyclerView.setHasFixedSize(true);
        chains = new ArrayList<>();
        claimAdapter = new ClaimChainAdapter(this, chains);
        recyclerView.setAdapter(new RecyclerAdapterWrapper(claimAdapter));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh with no submitted keyword clears the list without making a request.
                // Otherwise it requests page 1.
                if (TextUtils.isEmpty(keyword)) {
                    chains.clear();
                    synchronized (claimAdapter) {
                        claimAdapter.notifyDataSetChanged();
                    }
                    finishLoadMore(false);
                } else {
                    requestChains(keyword, false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                requestChains(keyword, true);
            }
        });
        // Load-more starts disabled; only onChainsLoaded can turn it on.
        refreshLayout.setLoadMoreEnable(false);

        clearButton = (ImageView) view.findViewById(R.id.input_cancle);
        ((Button) view.findViewById(R.id.search_btn)).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                keyword = searchEdit.getText().toString();
                search();
                return false;
            }
        });
    }

    public void requestChains(String keyword, boolean isLoadMore) {
        int page = 1;
        if (isLoadMore) {
            if (chains != null) {
                // next page number for a page size of 10
                page = (chains.size() + 10 - 1) / 10 + 1;
            }
        }
        // Refresh and load-more both go through this call, and the presenter reports back with the
        // page number that was requested.
        presenter.searchChains(keyword, page);
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_claim_chain;
    }

    /**
     * Nothing is requested when the screen opens; the list stays empty until a keyword is
     * submitted.
     */
    @Override
    protected void initViews() {

    }

    public void search() {
        if (TextUtils.isEmpty(keyword)) {
            chains.clear();
            synchronized (claimAdapter) {
                claimAdapter.notifyDataSetChanged();
            }
            finishLoadMore(false);

        } else {
            // With a keyword, the refresh starts after 150 ms. The page-1 request then comes from
            // the PtrHandler set in initView, not from this method.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                keyword = searchEdit.getText().toString();
                search();
                break;
            case R.id.input_cancle:
                searchEdit.setText("");
                // Clearing resets keyword as well, so search() takes the empty branch and empties
                // the list.
                keyword = "";
                search();
                break;
        }
    }

    @Override
    public void showError(int page) {
        // Only a failure on page 1 clears the list. A failed later page keeps the items already
        // loaded.
        if (page == 1) {
            chains.clear();
            synchronized (claimAdapter) {
                claimAdapter.notifyDataSetChanged();
            }
        }

        finishLoadMore(true);
    }
}
