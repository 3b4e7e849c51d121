/*
 * Lists the financial summary of each group, with two tabs that switch the adapter between tag 1
 * and tag 2. initViews asks the presenter for the summaries. The presenter replies through
 * showList, or through showErrorState, whose retry repeats the same request. The adapter receives
 * this fragment and the models list itself, so showList only has to append to the list and notify.
 * Tab clicks pass through switchTab, which ignores the tab that is already selected.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.workbench.FinancialModel;
import com.zallaro.group.ui.workbench.adapter.FinancialmanagerAdapter;
import com.zallaro.group.ui.workbench.contract.financialmanager.FinancialmanagerView;
import com.zallaro.group.ui.workbench.presenter.FinancialmanagerPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.DividerDecorations;

import java.util.ArrayList;

public class FinancialmanagerFragment extends BaseTopFragment<FinancialmanagerPresenter> implements View.OnClickListener, FinancialmanagerView {

    private StateLayout stateLayout;
    private FinancialmanagerAdapter tabAdapter;
    private RecyclerView recyclerView;
    /**
     * This list is shared by reference with FinancialmanagerAdapter; items are only appended to it
     * in place.
     */
    private ArrayList<FinancialModel> models = new ArrayList<>();
    /**
     * Starts at 1 to match the tag passed to the adapter constructor in initView.
     */
    private int currentTab = 1;
    private TextView detailTab;
    private TextView expectTab;

    private void switchTab(int index) {
        // Tapping the tab that is already selected neither restyles the tabs nor calls setTag
        // again.
        if (currentTab == index) {
            return;
        }
        currentTab = index;
        tabAdapter.setTag(currentTab);
        // The selected tab gets white text and a green background drawable, and the other tab gets
        // green text and a white drawable. The left and right drawables keep each tab's side.
        if (index == 1) {
            detailTab.setTextColor(activity.getResources().getColor(R.color.common_white));
            expectTab.setTextColor(activity.getResources().getColor(R.color.textcolor_green37));
            detailTab.setBackgroundResource(R.drawable.tab_green_left);
            expectTab.setBackgroundResource(R.drawable.tab_white_right);
        } else {
            detailTab.setTextColor(activity.getResources().getColor(R.color.textcolor_green37));
            expectTab.setTextColor(activity.getResources().getColor(R.color.common_white));
            detailTab.setBackgroundResource(R.drawable.tab_white_left);
            expectTab.setBackgroundResource(R.drawable.tab_green_right);
        }
    }

    public static FinancialmanagerFragment newInstance() {
        Bundle bundle = new Bundle();
        FinancialmanagerFragment fragment = new FinancialmanagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle("账务管理");
        detailTab = (TextView) view.findViewById(R.id.detail_text);
        detailTab.setOnClickListener(this);
        expectTab = (TextView) view.findViewById(R.id.expect_text);
        expectTab.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        // stateLayout wraps the RecyclerView, and showLoading, showErrorState and showList all
        // rely on it being created here first.
        stateLayout = new StateLayout(recyclerView);
        tabAdapter = new FinancialmanagerAdapter(this, models, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecorations.Builder().build());
        recyclerView.setAdapter(tabAdapter);
    }

    @Override
    public void showErrorState() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initViews();
            }
        });
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financialmanager;
    }

    @Override
    protected void initViews() {
        presenter.loadFinancials();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_text:
                switchTab(1);
                break;
            case R.id.expect_text:
                switchTab(2);
                break;
        }
    }

    @Override
    public void showList(ArrayList<FinancialModel> data) {
        // An empty result shows the empty state and leaves models untouched. A non-empty one is
        // appended without clearing, and only then is the adapter notified.
        if (data.size() == 0) {
            stateLayout.showEmptyWithImage("暂无账户明细", R.drawable.no_data, null);
        } else {
            stateLayout.showContent();
            models.addAll(data);
            tabAdapter.notifyDataSetChanged();
        }
    }
}
