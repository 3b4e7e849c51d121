/*
 * Shows the list of daily reports. initViews asks the presenter for the list, and the presenter
 * answers through showLoading, showLoadFailed or showData. A non-empty list gets a fresh
 * DailyAdapter wrapped in RecyclerAdapterWrapper with a vertical LinearLayoutManager; a null or
 * empty list shows the empty state instead.
 */
package com.zallaro.group.ui.attend.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.ui.attend.adapter.DailyAdapter;
import com.zallaro.group.ui.attend.contract.daily.DailyView;
import com.zallaro.group.ui.attend.presenter.DailyPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

public class DailyFragment extends BaseTopFragment<DailyPresenter> implements DailyView {


    public static DailyFragment newInstance(){
        return new DailyFragment();
    }

    private RecyclerView recyclerView;
    private StateLayout statusHelper;

    @Override
    protected void initView(View view){
        initBackButton();
        topBar.init();
        setTitle("校务日报");
        recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        // The state layout is built around the recycler view rather than the whole root view.
        statusHelper = new StateLayout(recyclerView);
    }

    @Override
    protected void initData(){
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily;
    }

    @Override
    protected void initViews() {
        presenter.loadDailyList();
    }

    @Override
    public void showLoading() {
        statusHelper.showLoading();
    }

    @Override
    public void showLoadFailed() {
        statusHelper.showContent();
        statusHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls initViews again, which repeats the presenter's list request.
                initViews();
            }
        });
    }

    @Override
    public void showData(ArrayList<String> list) {
        statusHelper.showContent();
        // Each successful load builds a new adapter and layout manager, replacing the previous
        // ones rather than updating them.
        if (list != null && list.size() > 0) {
            DailyAdapter simpleAdapter = new DailyAdapter(list,this);
            RecyclerAdapterWrapper adapterWrapper = new RecyclerAdapterWrapper(simpleAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapterWrapper);
        } else {
            statusHelper.showEmpty("暂无日报", R.drawable.no_data, null);
        }
    }
}
