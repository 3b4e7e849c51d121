/*
 * Shows the list of live sessions that can stream, loaded through LivePushPresenter with paging
 * and load-more turned off. requestData asks the presenter for the LiveModel. showLive stores it
 * and passes its live list to onDataLoaded, while showLiveFailure passes the message to
 * onLoadFailed. Tapping a row asks the presenter for that session's publish info, and
 * showLiveVideo then either opens PushVideoActivity or shows a dialog. The stored liveModel also
 * supplies the purchase link behind the empty view's button.
 */
package com.zallaro.group.ui.video.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.video.LiveModel;
import com.zallaro.group.been.video.LiveVideoModel;
import com.zallaro.group.ui.video.activity.PushVideoActivity;
import com.zallaro.group.ui.video.adapter.PushVideoListAdapter;
import com.zallaro.group.ui.video.live.LiveContract;
import com.zallaro.group.ui.video.presenter.LivePushPresenter;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

/**
 * 开启推流的直播列表
 */
public class PushVideoListFragment extends BaseRefreshFragment<LivePushPresenter> implements LiveContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the last LiveModel received in showLive and stays null until the first successful
     * load.
     */
    LiveModel liveModel;

    public static PushVideoListFragment newInstance() {
        Bundle args = new Bundle();
        PushVideoListFragment fragment = new PushVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_recycler;
    }

    @Override
    protected void createPresenter() {
        // The injector for this fragment sets presenter from its provider.
        createComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A delayed refresh starts only while no LiveModel has been stored yet.
        if (liveModel == null) {
            setRefreshingDelayed(true);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {

        this.pageSize = 9999; // 设置为不分页

        setToolbarTitle(toolbar, R.string.art_live_push);
        // The adapter starts with no data, and rows arrive later through onDataLoaded.
        adapter = new PushVideoListAdapter(context, this, null);
        adapter.bindToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A load-more listener is attached but then turned off, which matches the single unpaged
        // request.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The model is the adapter's own item, so the fields the presenter copies onto it
                // stay with that row.
                LiveVideoModel model = (LiveVideoModel) adapter.getItem(position);
                presenter.fetchPublishInfo(model);
            }
        });
        addEmptyView();

    }


    private void addEmptyView() {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_push_video_list, recyclerView, false);
        emptyView.findViewById(R.id.buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until a LiveModel with a non-empty purchase URL has been
                // loaded.
                if (liveModel!=null && !TextUtils.isEmpty(liveModel.getLiveBuyUrl())) {
                    startActivity(new Intent(context, WebViewActivity.class).
                            putExtra("EXTRA_URL",liveModel.getLiveBuyUrl()));
                }
            }
        });
        adapter.setEmptyView(emptyView);
        // The empty view is hidden right after it is attached, so an empty list shows nothing
        // until the view is made visible again.
        adapter.getEmptyView().setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    public void requestData() {
        presenter.loadLiveModel();
    }

    @Override
    public void showLiveVideo(LiveVideoModel model) {
        // Status 3 with a publish URL opens PushVideoActivity with the model as the data extra.
        // Any other case shows a dialog titled live_video_is_end for status 4 and
        // live_video_not_begin otherwise.
        if (model.getStatus() == 3 && !TextUtils.isEmpty(model.getPublishUrl())) {
            context.startActivity(new Intent(context, PushVideoActivity.class)
                    .putExtra("data", model));
        } else {
            int txtId = model.getStatus() == 4 ? R.string.live_video_is_end : R.string.live_video_not_begin;
            new android.support.v7.app.AlertDialog.Builder(context).setTitle(txtId)
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface i, int w) {
                        }
                    }).show();
        }
    }

    @Override
    public void showLiveStatus(int errorcode, String message) {

    }

    @Override
    public void showLive(LiveModel model) {
        this.liveModel = model;
        onDataLoaded(model.getLiveList());
    }

    @Override
    public void showLiveFailure(int errorcode, String message) {
        onLoadFailed(message);
    }
}
