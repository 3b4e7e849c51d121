/*
 * Shows a paged list of announcements with pull-to-refresh and load-more, and opens the detail
 * screen when an item is tapped. pageIndex is the shared state: refresh sets it to 1 and load-more
 * adds one. Both the success and the error handlers check whether it is 1, to decide between
 * replacing the list and appending to it. Results go into announcementList, which the adapter
 * holds directly, so the screen updates by changing that list in place and notifying the wrapper.
 * The delayed requests go through one Handler, whose pending callbacks are cleared when the view
 * is destroyed.
 */
package com.zallaro.group.ui.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.home.Announcement;
import com.zallaro.group.ui.home.adapter.AnnouncementAdapter;
import com.zallaro.group.ui.home.contract.AnnouncementListContract;
import com.zallaro.group.ui.home.presenter.AnnouncementPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

/**
 * @descripe 公告列表
 *
 */
public class AnnouncementListFragment extends BaseMsgFragment<AnnouncementPresenter> implements AnnouncementListContract.AnnouncementListView {

    public static AnnouncementListFragment newInstance() {
        Bundle bundle = new Bundle();
        AnnouncementListFragment fragment = new AnnouncementListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private PtrClassicFrameLayout refreshLayout;
    private StateLayout loadingHelper;
    private RecyclerAdapterWrapper adapter;
    /**
     * 1-based number of the page last requested. A page of 20 items counts as full below.
     */
    private int pageIndex = 1;
    /**
     * Posts the delayed refresh and load-more requests. onDestroyView removes anything still
     * pending, so no request fires after the view is gone.
     */
    Handler handler = new Handler();
    /**
     * The adapter holds this same list, so it is changed in place (clear, addAll) and never
     * replaced.
     */
    private ArrayList<Announcement> announcementList = new ArrayList<>();

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    /**
     * On a page-1 failure with items already shown, as in a failed refresh, the old list stays and
     * the refresh indicator stops. With nothing shown, the error view offers a retry. On a later
     * page the index steps back, so the next load-more asks for the same page again, and load-more
     * stays open.
     */
    @Override
    public void onLoadError() {
        if (pageIndex == 1) {
            if (announcementList != null && announcementList.size() > 0) {
                loadingHelper.showContent();
                refreshLayout.refreshComplete();
            } else {
                loadingHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.getAnnouncementList(pageIndex, true);
                    }
                });
            }
        } else {
            loadingHelper.showContent();
            pageIndex--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    protected void initView(View v) {
        initBackButton();
        setTitle(R.string.announcement_list_title);

        RecyclerView announcementRV = (RecyclerView) v.findViewById(R.id.announcement_RecyclerView);
        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.announcement_ptr);
        loadingHelper = new StateLayout(refreshLayout);

        announcementRV.setHasFixedSize(true);
        announcementRV.setLayoutManager(new LinearLayoutManager(activity));
        AnnouncementAdapter announcementAdapter = new AnnouncementAdapter(activity, announcementList);
        adapter = new RecyclerAdapterWrapper(announcementAdapter);
        announcementRV.setAdapter(adapter);


        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After 500 ms the request starts again from page 1, so the success handler
                // replaces the list.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        presenter.getAnnouncementList(pageIndex, false);
                    }
                }, 500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The index goes up inside the delayed runnable, just before the request,
                        // so it matches the page being fetched. After pages 1 and 2 it becomes 3.
                        pageIndex = pageIndex + 1;
                        presenter.getAnnouncementList(pageIndex, false);
                    }
                }, 500);
            }
        });

        adapter.setOnItemClickListener(new RecyclerAdapterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWrapper parent, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen with the tapped item's id. Taps are ignored while the
                // list is empty.
                if (announcementList != null && announcementList.size() > 0) {
                    String id = announcementList.get(position).getId();
                    start(AnnouncementDetailFragment.newInstance(id));
                }
            }
        });

    }

    @Override
    public void getAnnouncementSuccess(ArrayList<Announcement> announcements) {
        loadingHelper.showContent();
        // Page 1 replaces the list. No items shows the empty view; 1 to 19 items mean this was the
        // last page, so load-more is turned off; 20 or more turn it on. For example, a refresh
        // that returns 7 items disables load-more.
        if (pageIndex == 1) {
            announcementList.clear();
            announcementList.addAll(announcements);
            adapter.notifyDataChanged();
            refreshLayout.refreshComplete();

            if (announcements.size() == 0) {
                loadingHelper.showEmpty(getString(R.string.no_announce), R.drawable.announcement, null);
            } else if (announcements.size() > 0 && announcements.size() < 20) {
                refreshLayout.setLoadMoreEnable(false);
            } else {
                refreshLayout.setLoadMoreEnable(true);
            }
        } else {
            // Later pages are appended. A short page (under 20 items) ends load-more, and a full
            // page of 20 leaves it open.
            announcementList.addAll(announcements);
            adapter.notifyDataChanged();
            if (announcements.size() < 20) {
                refreshLayout.loadMoreComplete(false);
            } else {
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement;
    }

    @Override
    protected void initViews() {
        // First request. It passes true as the second argument, while refresh and load-more pass
        // false.
        presenter.getAnnouncementList(pageIndex, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
