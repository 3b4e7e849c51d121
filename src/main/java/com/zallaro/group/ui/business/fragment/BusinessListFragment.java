/*
 * Shows one business type's businesses as a paged vertical list and loads further pages on scroll.
 * The base refresh fragment drives loading through requestData and onLoadMoreRequested, which both
 * pass its page and pageSize to the presenter. Results come back through showBusinesses into
 * onDataLoaded, and errors go into onLoadFailed. The type id comes from the arguments, and a
 * missing id reads as -1, so the presenter asks for every type. The loaded list is kept in
 * businesses so a recreated view can show it again.
 */
package com.zallaro.group.ui.business.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.business.Business;
import com.zallaro.group.ui.business.adapter.BusinessListAdapter;
import com.zallaro.group.ui.business.contract.BusinessContract;
import com.zallaro.group.ui.business.presenter.BusinessListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BusinessListFragment extends BaseRefreshFragment<BusinessListPresenter>
        implements BusinessContract.View{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    int typeId;
    /**
     * Starts empty and is passed to the adapter. After each load it is replaced by the adapter's
     * data list.
     */
    List<Business> businesses = new ArrayList<>();

    public static BusinessListFragment newInstance(int typeId) {
        Bundle args = new Bundle();
        args.putInt("typeId",typeId);

        BusinessListFragment fragment = new BusinessListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_learn;
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    private void refreshList(){
        if(businesses != null && businesses.size() != 0){
            // Only a completely filled last page can have more items after it
            if(businesses.size() == page * pageSize){
                // With page 2 and pageSize 10, holding 20 items re-enables load more. Holding 17
                // items goes to the else branch and ends paging.
                adapter.setEnableLoadMore(true);
            }else {
                adapter.setNewData(businesses);
                adapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With items already held, restore them. Otherwise, show the refresh state.
        if(businesses != null && businesses.size() != 0){
            refreshList();
        }else {
            setRefreshing(true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // Falls back to -1 when the argument is missing; the presenter reads -1 as all types.
        typeId = getArguments().getInt("typeId",-1);

        // The adapter gets this fragment so that row taps can start the web view from it.
        adapter = new BusinessListAdapter(context, this, businesses);
        adapter.bindToRecyclerView(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter.setOnLoadMoreListener(this,recyclerView);
        // Load more stays off until refreshList sees a full page.
        adapter.setEnableLoadMore(false);
        adapter.setEmptyText("暂无商机！");
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        presenter.loadBusinesses(typeId,page,pageSize);
    }

    @Override
    public void requestData() {
        presenter.loadBusinesses(typeId,page,pageSize);
    }

    @Override
    public void showBusinesses(ArrayList<Business> businesses) {
        onDataLoaded(businesses);
        // Keeps the adapter's list so that refreshList counts every loaded page.
        this.businesses = adapter.getData();
    }

    @Override
    public void showError(int errorCode, String message) {
        onLoadFailed(message);
    }

}
