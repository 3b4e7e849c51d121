/*
 * Shows the rewards for one lucky draw in a two-column grid with a pull-to-refresh frame and a
 * status layout. The draw id is read from the arguments in onCreate. initViews and the error
 * view's retry call presenter.loadRewards with true, and a pull refresh calls it with false. The
 * presenter drives the screen through showLoading, showSuccess, onLoadFail and autoRefresh.
 * showSuccess shows the content, stops the refresh after a short delay, and either passes the new
 * models to the adapter or, if the adapter is still empty, shows the empty state.
 */
package com.zallaro.group.ui.reward.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.reward.RewardsModel;
import com.zallaro.group.ui.reward.adapter.RewardCheckAdapter;
import com.zallaro.group.ui.reward.contract.RewardCheckContract;
import com.zallaro.group.ui.reward.presenter.RewardCheckPresenter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.status.StatusLayoutHelper;

import java.util.ArrayList;

public class RewardCheckFragment extends BaseMsgFragment<RewardCheckPresenter> implements RewardCheckContract.View {
    PtrClassicFrameLayout ptrFrame;
    private StatusLayoutHelper stateLayout;
    /**
     * Read from the "luckyDrawId" argument, falling back to -1, and sent to the presenter as a
     * String.
     */
    private int luckyDrawId;
    private RewardCheckAdapter adapter;

    public static RewardCheckFragment newInstance(int luckyDrawId) {
        Bundle args = new Bundle();
        args.putInt("luckyDrawId", luckyDrawId);
        RewardCheckFragment fragment = new RewardCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle("中奖查询");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        this.ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.lucky_ptr);
        // The status layout wraps the refresh frame, so the loading, error and empty views cover
        // the whole list area.
        stateLayout = new StatusLayoutHelper(ptrFrame);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        // The grid has two columns, and each row asks the adapter how many it spans; an item
        // spanning 2 fills a whole row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter field is read when layout runs, not when the lookup is made, so the
                // assignment later in initView still comes before any span query.
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(manager);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadRewards(String.valueOf(luckyDrawId), false);
            }
        });
        // The adapter starts with no models; rows come only from updateUI in showSuccess.
        adapter = new RewardCheckAdapter(null, context, this);
        recyclerView.setAdapter(adapter);
    }

    public void loadData(String userId, int page) {
        // The page number is turned into a String before it goes to the presenter.
        presenter.loadData(userId, String.valueOf(page));
    }

    @Override
    public void onLoadFail() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses the same true flag as the first load in initViews, not the false used
                // by a pull refresh.
                presenter.loadRewards(String.valueOf(luckyDrawId), true);
            }
        });
    }

    @Override
    public void autoRefresh() {//auto load
        this.ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    protected void initData() {
        this.buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_check;
    }

    @Override
    protected void initViews() {
        presenter.loadRewards(String.valueOf(luckyDrawId), true);
    }

    public void hideRefresh() {
        // The refresh indicator is stopped 100 ms later through the frame's message queue instead
        // of at once.
        this.ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        luckyDrawId = getArguments().getInt("luckyDrawId", -1);
    }

    @Override
    public void showSuccess(ArrayList<RewardsModel> models) {
        this.stateLayout.showContent();
        hideRefresh();
        // Empty results leave the current rows in place; the empty state appears only when the
        // adapter holds no items.
        if (models == null || models.size() == 0) {
            if (adapter.getItemCount() == 0) {
                stateLayout.showEmpty(null);
            }
        } else {
            adapter.updateUI(models);
        }
    }
}
