/*
 * Base for paged list fragments. onCreateView inflates the toolbar or plain pull layout plus the
 * subclass layout. onViewCreated adds that layout to the SwipeRefreshLayout, binds views, attaches
 * the presenter and calls initViews. Swipe refresh resets page to 1 and calls requestData, while
 * load-more only increments page. Subclasses report results through onDataLoaded or onLoadFailed,
 * which feed the adapter and compare against pageSize to allow or end further pages. The first
 * load runs through loadData, from onLazyInitView or, on restore, onActivityCreated.
 */
package com.zallaro.group.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tendcloud.tenddata.TCAgent;
import com.zallaro.base.BaseApplication;
import com.zallaro.base.di.module.FragmentModule;
import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.base.ui.AppBaseFragment;
import com.zallaro.group.R;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.di.DaggerFragmentComponent;
import com.zallaro.group.di.FragmentComponent;

import java.util.ArrayList;

public abstract class BaseRefreshFragment<T extends Presenter> extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseView {

    public int pageSize = 10;
    public int page = 1;
    public Toolbar toolbar;
    public Handler handler;
    public T presenter;
    /**
     * Must be set by the subclass before onDataLoaded or onLoadFailed run, since both use it
     * directly; onRefresh alone checks it for null.
     */
    public BaseRecyclerAdapter adapter;
    public SwipeRefreshLayout swipeLayout;
    public View contentView;
    public StateLayout stateManager;
    protected Unbinder unbinder;
    protected View rootView;

    /**
     * 初始化本身的布局
     *
     * @return 初始化本身的布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (useToolbar()) {
            rootView = inflater.inflate(R.layout.base_pull_bar, container, false);
            toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        } else {
            rootView = inflater.inflate(R.layout.base_pull, container, false);
        }
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        stateManager = new StateLayout(swipeLayout);
        // The subclass layout is only inflated here; it is added to the swipe layout in
        // onViewCreated.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * 初始化些抽象类的本身的界面和T presenter
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != contentView) addContentView(contentView);
        // Binds against rootView after the content was added, so views from the subclass layout
        // are found; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        createPresenter();
        if (null != presenter) {
            presenter.attachView(this);
        }
        handler = new Handler();
        swipeLayout.setOnRefreshListener(this);
        initViews();
    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Loads only when there is no saved state and the page is visible; the restored case is
        // loaded in onActivityCreated instead.
        if (savedInstanceState == null && isSupportVisible()) {
            loadData();
        }

    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reloads only when restoring from saved state, which complements the check in
        // onLazyInitView.
        if (savedInstanceState != null) {
            loadData();
        }

    }

    // -------------------------- 抽象函数的类 ------------------------

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 创建presenter
     */
    protected abstract void createPresenter();

    /**
     * 初始化数据
     */
    protected abstract void initViews();

    /**
     * 布局文件
     */
    protected abstract int getLayoutId();


    /**
     * 添加子布局，需要在initViews前调用
     *
     * @param view
     */
    private void addContentView(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        swipeLayout.addView(view, layoutParams);
    }

    //需要toolbar的返回true

    public boolean useToolbar() {
        return false;
    }

    public abstract void requestData();

    @Override
    public void onLoadMoreRequested() {
        // Only advances the page and makes no request, so a subclass override must fetch it.
        // Example: after the first page, page goes from 1 to 2, and a failure in onLoadFailed
        // moves it back to 1.
        page += 1;
    }

    @Override
    public void onRefresh() {
        // Turns load-more off while the first page reloads; onDataLoaded turns it back on when
        // that page comes back full.
        page = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        requestData();
    }

    public void setRefreshing(boolean refreshing) {
        // Goes through setRefreshingDelayed, so the change also waits 100 ms.
        setRefreshingDelayed(refreshing);
    }

    public void setRefreshingDelayed(final boolean refreshing) {
        // The handler is created in onViewCreated, so this may only be called after it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(refreshing);
                // Turning refreshing on also starts a load by calling onRefresh, since setting the
                // spinner from code does not notify the refresh listener.
                if (refreshing) {
                    onRefresh();
                }
            }
        }, 100);
    }

    public void onDataLoaded(ArrayList paramData) {
        // Page 1 replaces the data. With pageSize 10, a first page of 10 items enables load-more,
        // while 7 items or null ends it at once with loadMoreEnd(false), which leaves the end
        // footer visible.
        if (page == 1) {
            adapter.setNewData(paramData);
            swipeLayout.setRefreshing(false);
            if (paramData != null && paramData.size() >= pageSize) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.loadMoreEnd(false);
            }
        } else {
            // Later pages append. With pageSize 10, page 3 returning 4 items appends them and ends
            // loading, 10 items completes so another page can be requested, and null ends without
            // adding anything.
            if (paramData == null) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(paramData);
                if (paramData.size() < pageSize) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }

    }

    public void onLoadFailed(String data) {
        // The error state appears only when the adapter holds no items, so a list shown earlier
        // stays on screen after a failed refresh.
        if (page == 1) {
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                stateManager.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restores the normal state and refreshes through
                        // setRefreshingDelayed, which calls onRefresh and resets page to 1.
                        stateManager.restore();
                        setRefreshingDelayed(true);
                    }
                });
            }
            swipeLayout.setRefreshing(false);
        } else {
            // Stepping back means the next onLoadMoreRequested increments to the same page again.
            page--;
            adapter.loadMoreFail();
        }
    }

    //界面销毁的时候clear掉
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending posts are dropped so setRefreshingDelayed runnables do not touch released views.
        handler.removeCallbacksAndMessages(null);
        if (null != presenter) {
            presenter.detachView();
        }
        unbinder.unbind();


    }

    protected FragmentComponent getFragmentComponent() {
        return createComponent();
    }

    /**
     * Each call builds a new FragmentComponent from the application's network module and a
     * FragmentModule for this fragment.
     */
    protected FragmentComponent createComponent() {
        return DaggerFragmentComponent
                .builder()
                .setNetworkModule(BaseApplication.getInstance().getNetworkModule())
                .setFragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fragments using the toolbar layout report page start and end to TCAgent.
        if (useToolbar()) {
            TCAgent.onPageStart(_mActivity, getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (useToolbar()) {
            TCAgent.onPageEnd(_mActivity, getClass().getSimpleName());
        }
    }
}
