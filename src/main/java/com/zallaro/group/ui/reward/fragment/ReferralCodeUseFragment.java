/*
 * Shows one referral code's details and a paged list of the uses recorded for it. The code id
 * arrives either as an int together with a query type and dates, or inside a parcelled
 * ReferralCode. initView reads both forms and leaves the screen when no id is found, or when type
 * 2 lacks a date. A refresh first fetches the code, then onShowReferralCodeSuccess stores it and
 * requests page 1 of its uses. onShowReferralCodeDetailSuccess merges the uses into that code's
 * own list, which the adapter reads. Load more requests later pages the same way, so the uses list
 * always belongs to the most recently fetched code.
 */
package com.zallaro.group.ui.reward.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.model.reward.ReferralCodeUsed;
import com.zallaro.group.ui.reward.adapter.ReferralCodeUseAdapter;
import com.zallaro.group.ui.reward.contract.ReferralCodeUseContract;
import com.zallaro.group.ui.reward.presenter.ReferralCodeUsePresenter;
import com.zallaro.group.util.DateUtils;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReferralCodeUseFragment extends BaseMsgFragment<ReferralCodeUsePresenter> implements ReferralCodeUseContract.View {

    int type = 0;//查询类别，为0时不传给服务器
    /**
     * A value of 0 means no date was given; when type is 2 both dates must be non-zero or initView
     * leaves the screen.
     */
    long beginTime = 0;
    long endTime = 0;

    ReferralCodeUseAdapter adapter;
    RecyclerView recyclerView;

    private PtrClassicFrameLayout ptrFrame;
    /**
     * Stays null until the first code request succeeds; use pages that arrive while it is null are
     * dropped.
     */
    ReferralCode referralCode;
    /**
     * Kept as a String because it is put straight into the request maps under "id".
     */
    String id;

    private View findView(int resId) {
        return rootView.findViewById(resId);
    }


    /**
     * The id goes under the same "data" key that the parcel form uses, so initView has to try both
     * value types.
     */
    public static ReferralCodeUseFragment newInstance(int id, int type, long beginTiem, long endTime) {
        Bundle args = new Bundle();
        ReferralCodeUseFragment fragment = new ReferralCodeUseFragment();
        args.putInt("data", id);
        args.putLong("begin_time", beginTiem);
        args.putLong("end_time", endTime);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the parcel is stored here, so type and dates fall back to 0 in initView and no type is
     * sent to the server.
     */
    public static ReferralCodeUseFragment newInstance(ReferralCode referralCode) {
        Bundle args = new Bundle();
        ReferralCodeUseFragment fragment = new ReferralCodeUseFragment();
        args.putParcelable("data", referralCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads referralCode, so it must run only after a code has been loaded: first from
     * onShowReferralCodeSuccess, then from load more, which is only switched on by a full page.
     */
    private void loadUsedData(boolean isLoadMoreAction) {
        ptrFrame.setLoadMoreEnable(true);
        int page = 1;
        Map<String, String> map = new HashMap<>();
        if (isLoadMoreAction) {
            if (referralCode.getUsedData() != null) {
                // 每页 10 条，计算下一页页码
                page = ((referralCode.getUsedData().size() + 10 - 1) / 10) + 1;
            }
        }
        // The filters mirror loadReferralCode, so the uses are queried with the same type and date
        // range as the code itself.
        if (type != 0) {
            map.put("type", type + "");
            if (type == 2) {
                map.put("beginTime", DateUtils.formatDate(beginTime, null));
                map.put("endTime", DateUtils.formatDate(this.endTime, null));
            }
        }
        map.put("id", id);
        presenter.getReferralCodeDetail(map, page);
    }

    /**
     * Checked after merging, so the empty view appears only when the code has no uses at all, not
     * when a later page is empty.
     */
    private void showEmptyState(){
        if (referralCode.getUsedData() == null || referralCode.getUsedData().size() == 0) {
            ptrFrame.showEmptyView(R.string.referral_code_use_empty, R.drawable.no_data);
        }
    }

    @Override
    public void onShowReferralCodeFail() {
        // Only the refresh indicator is stopped; the uses request is never sent, because it is
        // chained from the success handler.
        ptrFrame.refreshComplete();
    }

    /**
     * Only RESULT_OK is handled. Request 1001 reloads the whole screen through auto refresh.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // 返回成功时重新加载
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Calling initViews starts the same delayed auto refresh, so the code and page
                    // 1 of its uses are both fetched again.
                    initViews();
                    break;
            }
        }
        // The base handler is called for every result, handled or not.
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        try{
            // Each read is wrapped on its own: when "data" holds an int, this lookup gives no
            // parcel and the exception from getId is swallowed, so the int form below can still be
            // tried.
            id = ((ReferralCode) getArguments().getParcelable("data")).getId() + "";
        }catch (Exception e){

        }
        try{
            // The default of -1 marks a missing or parcel-valued entry; any id of 0 or more
            // replaces the parcel's id, e.g. newInstance(5, 2, b, e) leaves id as "5".
            int paramId = getArguments().getInt("data",-1);
            if(paramId >= 0){
                id = paramId + "";
            }
        }catch (Exception e){

        }
        try{
            type = getArguments().getInt("type", 0);
        }catch (Exception e){

        }
        try{
            beginTime = getArguments().getLong("begin_time", 0);
            endTime = getArguments().getLong("end_time", 0);
        }catch (Exception e){

        }
        // The early returns skip all view setup, so ptrFrame and the adapter stay unset on a
        // screen that is already being closed.
        if(TextUtils.isEmpty(id)){
            popBack();
            return;
        }
        // The product is zero when either date is zero, so a type 2 query needs both ends of its
        // range.
        if(type == 2 && beginTime * endTime == 0){
            popBack();
            return;
        }
        topBar.setTopTitle(R.string.referral_code_use_title);

        ptrFrame = (PtrClassicFrameLayout) findView(R.id.referral_ptr);
        recyclerView = (RecyclerView) findView(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        adapter = new ReferralCodeUseAdapter(this, context);
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A refresh starts from the code request; the uses are reloaded only after the code comes
        // back.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadReferralCode();
            }
        });
        ptrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUsedData(true);
            }
        });
        // Load more stays off until a page of uses comes back with exactly 10 rows.
        ptrFrame.setLoadMoreEnable(false);
    }

    @Override
    public void onShowReferralCodeDetailSuccess(ArrayList<ReferralCodeUsed> referralCodeUsed, int page) {
        ptrFrame.refreshComplete();
        ptrFrame.loadMoreComplete(true);
        // A missing code skips the whole merge, but the indicators above have already been
        // stopped.
        if(referralCode != null){
            // The uses list is created on first use, so the code's own object holds every loaded
            // page.
            if (referralCode.getUsedData() == null) {
                referralCode.setUsedData(new ArrayList<ReferralCodeUsed>());
            }
            if (page == 1) {
                referralCode.getUsedData().clear();
            }
            if (referralCodeUsed != null) {
                referralCode.getUsedData().addAll(referralCodeUsed);
            }
            // Exactly 10 rows keeps load more on; fewer rows or null means the last page was
            // reached.
            ptrFrame.setLoadMoreEnable(referralCodeUsed == null || referralCodeUsed.size() != 10 ? false : true);
            synchronized (recyclerView.getAdapter()) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            showEmptyState();
        }
    }

    @Override
    protected void initData() {
        this.buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_referral_code_used;
    }

    @Override
    protected void initViews() {
        autoRefresh();
    }

    private void autoRefresh() {
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);
    }

    /**
     * The id goes first, then the optional type, with the formatted dates added only for type 2,
     * e.g. type 1 sends id and type but no dates.
     */
    private void loadReferralCode() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        if (type != 0) {
            map.put("type", type + "");
            if (type == 2) {
                map.put("beginTime", DateUtils.formatDate(beginTime, null));
                map.put("endTime", DateUtils.formatDate(endTime, null));
            }
        }
        presenter.getReferralCode(map);
    }

    @Override
    public void onShowReferralCodeDetailFail(int page) {
        // The page tells which indicator to stop: a later page ends the load-more footer, and page
        // 1 ends the pull-down header.
        if (page != 1) {
            ptrFrame.loadMoreComplete(true);
        } else {
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void onShowReferralCodeSuccess(ReferralCode referralCode) {
        // The code must be stored before loadUsedData runs, because that method reads the held
        // uses through this.referralCode.
        this.referralCode = referralCode;
        // The adapter gets the code and the query type together, so it can show the code's details
        // alongside its uses.
        adapter.setReferralCode(this.referralCode, type);
        synchronized (recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        loadUsedData(false);
    }

}
