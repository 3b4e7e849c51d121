/*
 * Gets the post from its arguments, shows it as a header above its replies and loads the replies
 * through the presenter. page and the adapter's load-more handling come from BaseRefreshFragment,
 * and showCommList and showError pass the presenter's answers on to onDataLoaded and onLoadFailed.
 * The reply button opens AddCommunicationFragment for a result, and a successful result starts the
 * refresh again.
 */
package com.zallaro.group.ui.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.communication.CommListModel;
import com.zallaro.group.ui.home.adapter.CommunicationAdapter;
import com.zallaro.group.ui.home.contract.CommListContract;
import com.zallaro.group.ui.home.presenter.CommunityListPresenter;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.util.UserSession;

import java.util.ArrayList;

/**
 * One post with its replies below, ten per page; "回复" writes a reply and reloads the replies.
 */
public class CommunicationDetailFragment extends BaseRefreshFragment<CommunityListPresenter> implements CommListContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set from the arguments in initViews; the header, requestData and the reply button all read
     * it.
     */
    CommListModel comm;

    /**
     * The post travels in the arguments under "comm", where initViews reads it back.
     */
    public static CommunicationDetailFragment newInstance(CommListModel comm) {
        Bundle args = new Bundle();
        args.putParcelable("comm", comm);
        CommunicationDetailFragment fragment = new CommunicationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_detail;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void createPresenter() {
        // Dependencies come from the component's injection into this fragment.
        createComponent().inject(this);
    }

    @Override
    protected void initViews() {
        // Must come first, because every later step reads comm.
        comm = getArguments().getParcelable("comm");
        setToolbarTitle(toolbar, "详情");
        adapter = new CommunicationAdapter(_mActivity, false, new ArrayList<CommListModel>());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The post itself heads the list, drawn like a list item.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.item_communication, recyclerView, false);
        CommunicationAdapter.ItemViewHolder holder = new CommunicationAdapter.ItemViewHolder(head, true);
        CommunicationAdapter.bindItem(holder, comm, _mActivity);
        holder.commReplyNum.setText(String.valueOf(comm.getReportNum()));
        adapter.addHeaderView(head);

        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load more is off at first, while its listener is already attached to the recycler view.
        adapter.setEnableLoadMore(false);
        adapter.setEmptyTextWithHeader("暂无回复", true);

        contentView.findViewById(R.id.reply_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login; the reply screen opens only while a session
                // is logged in.
                if (UserSession.getInstance().isLoggedIn()) {
                    // Request code 1 is the one onFragmentResult checks; 1 and the post's id go to
                    // the reply screen.
                    startForResult(AddCommunicationFragment.newInstance(1, comm.getId()), 1);
                } else {
                    LoginActivity.start(_mActivity);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load is started through the base class's delayed refresh rather than by
        // calling the presenter directly.
        setRefreshingDelayed(true);
    }

    @Override
    public void requestData() {
        // page is the base class's counter; replies are asked for by the post's id.
        presenter.loadCommunities(comm.getId(), page);
    }

    @Override
    public void onLoadMoreRequested() {
        // The base handling runs before the request, so the presenter reads page as the base call
        // left it.
        super.onLoadMoreRequested();
        presenter.loadCommunities(comm.getId(), page);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a reply that returns RESULT_OK for request 1 reloads; a cancelled reply screen
        // leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setRefreshingDelayed(true);
        }
    }

    @Override
    public void showCommList(ArrayList<CommListModel> models, int page) {
        onDataLoaded(models);
    }

    @Override
    public void showError(int code, String msg) {
        onLoadFailed(msg);
    }
}
