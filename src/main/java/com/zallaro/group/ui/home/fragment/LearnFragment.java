/*
 * Shows a vertical list of Article items taken from a HomeIndex result, and opens each clicked
 * article's URL in WebViewActivity. A refresh calls requestData, which asks the presenter for the
 * home index. The reply comes back through showHomeIndex, whose headlines become the list rows,
 * while the whole index goes to LearnAdapter. The adapter's banner auto-plays only between onStart
 * and onStop.
 */
package com.zallaro.group.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.home.Article;
import com.zallaro.group.been.home.HomeIndex;
import com.zallaro.group.ui.home.adapter.LearnAdapter;
import com.zallaro.group.ui.home.contract.HomeIndexContract;
import com.zallaro.group.ui.home.presenter.HomeIndexPresenter;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import java.util.ArrayList;

public class LearnFragment extends BaseRefreshFragment<HomeIndexPresenter> implements HomeIndexContract.View {
    /**
     * Stays null until the first showHomeIndex call. onActivityCreated uses it to start a refresh
     * only when no result has arrived yet.
     */
    HomeIndex homeIndex = null;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static LearnFragment newInstance() {
        Bundle args = new Bundle();
        LearnFragment fragment = new LearnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When this fragment instance already holds a result, a new activity creation keeps the
        // shown data instead of refreshing again.
        if (homeIndex == null) {
            setRefreshing(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_learn;
    }

    @Override
    protected void initViews() {
        // loadHomeIndex takes no page argument, so the whole headline list arrives in one
        // response; the large page size is set before the adapter is built.
        pageSize = 9999;
        adapter = new LearnAdapter(_mActivity, this, new ArrayList<>());
        adapter.bindToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips positions with no Article behind them, so no page is opened
                // without a URL.
                Article article = (Article) adapter.getItem(position);
                if (article != null) {
                    // WebViewActivity has to read the URL under this same "EXTRA_URL" key.
                    startActivity(new Intent(_mActivity, WebViewActivity.class)
                            .putExtra("EXTRA_URL", article.getUrl()));
                }
            }
        });
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Sets the text shown when the list has no items.
        adapter.setEmptyTextWithHeader("暂无内容，请稍后重试！", true);
    }

    @Override
    protected void createPresenter() {
        // This sets presenter, and it must run before requestData, which calls the presenter
        // directly.
        createComponent().inject(this);
    }

    /**
     * Left empty because loading goes through requestData instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void requestData() {
        presenter.loadHomeIndex();
    }

    @Override
    public void showHomeIndex(HomeIndex result) {
        // Caching the result here means a later onActivityCreated skips the automatic refresh.
        this.homeIndex = result;
        // A null result would throw here. The headlines feed the paging logic, and the full index
        // is then handed to the adapter.
        onDataLoaded(result.getHeadlines());
        ((LearnAdapter) adapter).setHomeIndex(result);
    }

    @Override
    public void onStart() {
        // The cast relies on initViews having built a LearnAdapter before the fragment starts.
        super.onStart();
        ((LearnAdapter) adapter).banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        // Stopping the banner here pairs with the start in onStart, so it does not auto-play while
        // the fragment is stopped.
        super.onStop();
        ((LearnAdapter) adapter).banner.stopAutoPlay();
    }

    @Override
    public void showError(int errorCode, String message) {
        // Only the message is passed on; errorCode is not used.
        onLoadFailed(message);
    }
}
