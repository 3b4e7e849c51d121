/*
 * Displays one month's expense detail for a teacher, as one page of the month pager built by
 * TeacherExpendMonthFragment. The teacher id, the statDate month and the parent's MonthinfoModel
 * arrive as arguments and are read in onCreate, before initView hands monthInfo and statDate to
 * the adapter. Nothing is requested when the view is created: onLazyInitView triggers an automatic
 * refresh, and the PtrHandler turns every refresh into fetchData(false). Results come back through
 * shoeMonthinfo, which fills or clears the adapter, and through showEmptyIfNoItems. The adapter
 * holds the data itself; no list is kept here.
 */
package com.zallaro.group.ui.teachermanager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseLazyFragment;
import com.zallaro.group.model.teachermanager.MonthinfoModel;
import com.zallaro.group.model.teachermanager.TeacherExpenddetailModel;
import com.zallaro.group.ui.teachermanager.adapter.TeacherExpendDetailAdapter;
import com.zallaro.group.ui.teachermanager.contract.TeacherExpendDetailContract.TeacherExpendDetailView;
import com.zallaro.group.ui.teachermanager.presenter.TeacherExpendDetailPresenter;
import com.zallaro.group.widget.StateView;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 课消明细
 */

public class TeacherExpendDetailFragment extends BaseLazyFragment<TeacherExpendDetailPresenter> implements TeacherExpendDetailView {

    private String teacherId;
    private String statDate;
    private MonthinfoModel monthInfo;//上一级接口的结果

    //UI
    private StateView stateView;
    private TeacherExpendDetailAdapter detailAdapter;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;

    /**
     * Builds a fresh request map on each call; showLoading is true for the offline retry and false
     * for pull-to-refresh, where the header already shows progress.
     */
    private void fetchData(boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        map.put("statDate", statDate);
        presenter.loadData(showLoading, map);
    }

    /**
     * Closes the refresh header through a post 100 ms later; both shoeMonthinfo and
     * showEmptyIfNoItems call it, so a refresh ends on data and on an empty result alike.
     */
    private void stopRefreshDelayed() {
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    protected void initView(View view) {
        stateView = (StateView) view.findViewById(R.id.stateView);
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrClassicFrameLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The parent fragment is cast to SupportFragment, which throws a ClassCastException if the
        // page is hosted by any other kind of parent; monthInfo and statDate must already be set
        // by onCreate.
        detailAdapter = new TeacherExpendDetailAdapter(context, monthInfo, (SupportFragment) getParentFragment(), statDate);
        RecyclerAdapterWrapper adapterWrapper = new RecyclerAdapterWrapper(detailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapterWrapper);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData(false);
            }
        });
        // A retry from the offline view asks for the loading state again.
        stateView.setOfflineOnListener(new StateView.OfflineClickListener() {
            @Override
            public void onClick(View v) {
                fetchData(true);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_expend_detail;
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }


    @Override
    public void showEmptyIfNoItems() {
        stopRefreshDelayed();
        // The null check covers a call that arrives before initView has created the adapter; an
        // item count of 0 or 1 is treated as empty.
        if (detailAdapter != null) {
            if (detailAdapter.getItemCount() <= 1) stateView.showEmpty();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherId = getArguments().getString("teacherId");
        statDate = getArguments().getString("statDate");
        monthInfo = getArguments().getParcelable("model");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This page's first request happens only at lazy initialisation, through an automatic
        // refresh posted to the refresh layout 100 ms later.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        }, 100);
    }

    @Override
    public void shoeMonthinfo(TeacherExpenddetailModel data) {
        stopRefreshDelayed();
        stateView.showContent();
        // Null data, a null expends list or an empty one all clear the adapter; otherwise showDate
        // receives the whole model, not only its expends.
        if (data == null || data.expends == null || data.expends.size() <= 0) {
            detailAdapter.clear();
        } else {
            detailAdapter.showDate(data);
        }
    }
}
