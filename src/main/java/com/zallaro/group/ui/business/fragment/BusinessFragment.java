/*
 * Loads the business types once and shows them as tabs over a pager, with one business list page
 * per type plus a leading all-types page. The swipe layout serves only as a loading indicator and
 * a retry path: it spins while the request runs and is turned off once types arrive. requestTypes
 * either asks the presenter or, when types are already held, rebuilds the pager from them. The
 * presenter answers through showTypes or showError. An error before any types arrive shows a retry
 * view that calls requestTypes again.
 */
package com.zallaro.group.ui.business.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.business.BusinessType;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.ui.business.adapter.BusinessPagerAdapter;
import com.zallaro.group.ui.business.contract.BusinessTypeContract;
import com.zallaro.group.ui.business.presenter.BusinessTypePresenter;
import com.zallaro.group.widget.BaseSwipeRefreshLayout;

import java.util.ArrayList;

public class BusinessFragment extends BasePresenterFragment
        <BusinessTypePresenter> implements BusinessTypeContract.View{

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.swipeLayout)
    BaseSwipeRefreshLayout swipeLayout;

    /**
     * Null until the first successful load. After that, requestTypes reuses it and showError
     * leaves the tabs in place.
     */
    ArrayList<BusinessType> businessTypes = null;

    public Handler handler;
    StateLayout statusView;

    public static BusinessFragment newInstance() {
        Bundle args = new Bundle();

        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Injection sets presenter, which requestTypes and the refresh listener call.
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business;
    }

    @Override
    protected void onViewBound() {
        handler = new Handler();
        // A pull before types arrive retries the load. Once showTypes disables the layout, this
        // listener no longer fires.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadBusinessTypes();
            }
        });

        // Wraps the swipe layout so showError can swap it for an error view and restore it later.
        statusView = new StateLayout(swipeLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requestTypes rebuilds the tabs from types already held, so a rebuilt view keeps its tabs
        // without a new request.
        requestTypes();
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void showTypes(ArrayList<BusinessType> businessTypes) {
        if(businessTypes !=  null){
            // The list from the presenter is kept and changed in place by the insert below, so the
            // pager gets the extra tab.
            this.businessTypes = businessTypes;
            // Leading tab with id -1 shows businesses of every type
            this.businessTypes.add(0,new BusinessType(-1,"全部"));

            // Posted so that, in the main thread queue, the stop runs after any start that
            // requestTypes posted earlier.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            });
            // Disables pulling once the tabs exist, since a refresh would only reload the types.
            swipeLayout.setEnabled(false);

            // Uses the child fragment manager because the list pages are nested inside this
            // fragment.
            BusinessPagerAdapter adapter = new BusinessPagerAdapter(getChildFragmentManager(),businessTypes);
            viewPager.setAdapter(adapter);
            slidingTab.setViewPager(viewPager);
        }else {
            // A null type list is reported as an error with code 0.
            showError(0,"未获取数据，请稍后再试");
        }
    }

    private void requestTypes(){
        // First load: post the spinner start and ask the presenter.
        if(businessTypes == null){
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });
            presenter.loadBusinessTypes();
        } else {
            // Types held from an earlier load rebuild the pager and tabs without a request. The
            // all-types entry is already in the list, so none is added again.
            swipeLayout.setEnabled(false);
            viewPager.setAdapter(new BusinessPagerAdapter(getChildFragmentManager(), businessTypes));
            slidingTab.setViewPager(viewPager);
        }
    }

    @Override
    public void showError(int errorCode, String message) {
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        });

        // Once types are loaded, an error only stops the spinner and the tabs stay.
        if(businessTypes == null){
            statusView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restores the swipe layout before retrying so its spinner shows again.
                    statusView.restore();
                    requestTypes();
                }
            });
        }
    }
}
