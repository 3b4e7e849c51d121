/*
 * Shows the paged list of classes that have students awaiting renewal, ten per page, with
 * pull-to-refresh and load-more. loadData records the requested page in pageNo and asks the
 * presenter. The presenter answers through showRenewalClassList, showLoading or onRefreshError,
 * and the list callback reads pageNo to decide whether to replace or append. While its view exists
 * the fragment is subscribed to EventBus, and each RenewalEvent lowers the pending count of the
 * matching class, or reloads the whole list once that count reaches zero.
 */
package com.zallaro.group.ui.renewal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.RenewalEvent;
import com.zallaro.group.model.renewal.RenewalClass;
import com.zallaro.group.ui.renewal.adapter.RenewalClassAdapter;
import com.zallaro.group.ui.renewal.contract.RenewalClassContract.RenewalClassView;
import com.zallaro.group.ui.renewal.presenter.RenewalClassPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待续费班级列表
 */
public class RenewalClassListFragment extends BaseTopFragment<RenewalClassPresenter> implements RenewalClassView {

    private StateLayout statusLayout;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference, so it is only cleared and filled in place, never
     * replaced.
     */
    ArrayList<RenewalClass> classList = new ArrayList<>();
    private RenewalClassAdapter adapter;
    /**
     * Page of the most recent request; showRenewalClassList reads it when the reply arrives.
     */
    int pageNo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renewal_class_list;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.hideRightButton();
        setTitle("续费提醒");

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RenewalClassAdapter(this, classList);
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false, true);
            }
        });
        // Load-more stays off until a full first page has been shown.
        refreshLayout.setLoadMoreEnable(false);

        // StateLayout wraps the refresh layout to swap in the loading, empty and error views.
        statusLayout = new StateLayout(refreshLayout);
    }

    @Override
    protected void initViews() {
        // First load with the progress state; also reused as the retry action of the error view
        // and as the full reload after a RenewalEvent.
        loadData(true, false);
    }

    public static RenewalClassListFragment newInstance() {
        RenewalClassListFragment fragment = new RenewalClassListFragment();
        return fragment;
    }

    private void loadData(boolean showProgress, boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        pageNo = 1;
        if (loadMore) {
            // Next page by ceiling division of the loaded count: 20 rows give (20 + 9) / 10 + 1 =
            // 3, and 25 rows give 3 + 1 = 4. A refresh always asks for page 1.
            pageNo = classList != null ? (classList.size() + 10 - 1) / 10 + 1 : 1;
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        presenter.getRenewalClassList(showProgress, params);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void showRenewalClassList(ArrayList<RenewalClass> list) {
        statusLayout.hideLoading();
        // Stops both the pull-to-refresh and load-more indicators before the list is changed.
        finishLoading(false);
        // Page 1 replaces the list; later pages append.
        if (pageNo == 1) {
            classList.clear();
        }
        if (list != null) {
            classList.addAll(list);
        }
        if (classList == null || classList.size() == 0) {
            statusLayout.showEmpty("暂无需续费班级！", R.drawable.renewal_class_empty, null);
        } else {
            adapter.notifyDataSetChanged();
            // Load-more stays on only if this page had rows and the total is a multiple of 10: 10
            // + 10 = 20 rows keep it on, 10 + 5 = 15 turn it off.
            refreshLayout.setLoadMoreEnable(list != null && list.size() != 0
                    && classList.size() % 10 == 0);
        }
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void onRefreshError() {
        statusLayout.hideLoading();
        // With rows already on screen, only the indicators are stopped with the error flag so the
        // list stays visible; an empty list gets the full error view, whose retry reruns the first
        // load.
        if (classList != null && classList.size() != 0) {
            finishLoading(true);
        } else {
            statusLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initViews();
                }
            });
        }
    }

    private void finishLoading(boolean hasError) {
        // refreshComplete runs 100 ms later on the layout's message queue; any exception from
        // loadMoreComplete is ignored so the caller's handling continues.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
        try {
            refreshLayout.loadMoreComplete(hasError);
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView so events arrive only while the view
        // exists; the isRegistered check avoids a second registration when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收续费标记事件，更新对应班级的待续费人数
     */
    public void onEventMainThread(RenewalEvent event) {
        // EventBus delivers this on the main thread because of the method name. Class ids are
        // compared as strings and only the first match is changed: its count drops by one, and
        // when it reaches zero the whole list is reloaded from page 1 instead of just redrawn.
        for (RenewalClass renewalClass : classList) {
            if (("" + renewalClass.getClassId()).equals(event.getClassId())) {
                renewalClass.setRenewalNum(renewalClass.getRenewalNum() - 1);
                if (renewalClass.getRenewalNum() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    initViews();
                }
                break;
            }
        }
    }

}
