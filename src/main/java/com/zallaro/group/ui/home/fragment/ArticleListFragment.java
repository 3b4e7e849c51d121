/*
 * Pages through the articles of one type, given by typeId, in a load-more list, and opens a tapped
 * article's URL in WebViewActivity. The presenter answers requestData and onLoadMoreRequested with
 * showArticles or showError, and both set loaded. Loaded articles stay on the fragment. When the
 * view is rebuilt, onActivityCreated restores them through refreshList instead of fetching again.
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
import com.zallaro.group.ui.home.adapter.ArticleListAdapter;
import com.zallaro.group.ui.home.contract.ArticleContract;
import com.zallaro.group.ui.home.presenter.ArticleListPresenter;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends BaseRefreshFragment<ArticleListPresenter> implements ArticleContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    int typeId;

    List<Article> articles = new ArrayList<>();
    /**
     * loaded means a response, success or error, has arrived, and loadRequested means
     * onActivityCreated has run. loadData fetches only when a load was requested, none has been
     * received, and the list is empty.
     */
    boolean loaded = false;
    boolean loadRequested = false;

    public static ArticleListFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("typeId", id);
        ArticleListFragment instance = new ArticleListFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Restores load-more state for articles kept across a view rebuild; a null or empty list
     * leaves the adapter untouched.
     */
    private void refreshList() {
        if (articles != null && articles.size() != 0) {
            // Exactly page*pageSize items means the last page was full, so more may exist.
            // Example: page 2, pageSize 10: 20 items enables load-more, 17 ends it.
            if (articles.size() == page * pageSize) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(articles);
                adapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resets loaded for each new view, so loadData may fetch again when nothing was kept.
        loaded = false;
        loadRequested = true;
        if (articles != null && articles.size() != 0) {
            refreshList();
        } else {
            setRefreshingDelayed(true);
        }
    }

    @Override
    protected void loadData() {
        if (!loaded && loadRequested &&
                (articles == null || articles.size() == 0)) {
            setRefreshingDelayed(true);
        }
    }

    @Override
    protected void initViews() {
        typeId = getArguments().getInt("typeId", 0);
        // The adapter starts over the articles field, so items kept from an earlier view appear
        // again without a fetch.
        adapter = new ArticleListAdapter(activity, this, articles);
        adapter.bindToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Article article = (Article) quickAdapter.getItem(position);
                if (article != null) {
                    startActivity(new Intent(activity, WebViewActivity.class).putExtra("EXTRA_URL", article.getUrl()));
                }
            }
        });
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more stays off until refreshList finds a full last page.
        adapter.setEnableLoadMore(false);
        adapter.setEmptyText("暂无资讯！");
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_learn;
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();

        // Requests with the current page and pageSize fields, the same call as requestData.
        presenter.loadArticles(typeId, page, pageSize);
    }

    @Override
    public void requestData() {
        presenter.loadArticles(typeId, page, pageSize);
    }

    @Override
    public void showArticles(ArrayList<Article> articles) {
        onDataLoaded(articles);
        // Keeps the adapter's own data list, so refreshList's size check counts every page loaded
        // so far.
        this.articles = adapter.getData();
        loaded = true;
    }

    @Override
    public void showError(int code, String msg) {
        onLoadFailed(msg);
        // Marking loaded after an error stops loadData from retrying on its own.
        loaded = true;
    }
}
