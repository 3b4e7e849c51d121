/*
 * Shows the current user's chains in a list that can be filtered by keyword. The presenter answers
 * each request through onGetChainListSuccess or showErrorState. Item removals and state changes
 * update the adapter in place and are broadcast as BranchGroupModel events on EventBus. Any
 * ChainChangedEvent makes the list reload. showHome opens HomeFragment right away when the
 * fragment is resumed; otherwise it stores the arguments and onResume replays the start. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, so events reach it
 * only between those two calls.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.ChainChangedEvent;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.ChainListModel;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.workbench.adapter.ChainAdapter;
import com.zallaro.group.ui.workbench.contract.chainmanage.ChainManageView;
import com.zallaro.group.ui.workbench.presenter.ChainManagePresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChainManageFragment extends BaseTopFragment<ChainManagePresenter> implements View.OnClickListener, ChainManageView {

    View addChainView;
    RecyclerView recyclerView;
    StateLayout stateLayout;
    ChainAdapter chainAdapter;
    ImageView clearButton;
    EditText searchEdit;
    private ArrayList<CompetenceInfo> competences;
    private int groupId;
    /**
     * Set only by showHome while the fragment is not resumed, and cleared by onResume once the
     * deferred start has run, so the navigation happens at most once per showHome call.
     */
    private boolean pendingStart;

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    public static ChainManageFragment newInstance() {
        return new ChainManageFragment();
    }

    @Override
    public void onItemRemoved(int groupId, int position) {
        // chainAdapter is null until initView runs, so a callback that arrives before the view
        // exists skips the row update but still posts the event.
        if (chainAdapter != null) {
            chainAdapter.removePos(position);
        }
        // A removal always posts 1 as the first argument and false as the flag, whatever state the
        // group had.
        EventBus.getDefault().post(new BranchGroupModel(1, false, groupId, null));
    }

    @Override
    public void onItemChanged(int groupId, int groupState, int position) {
        if (chainAdapter != null) {
            chainAdapter.updateItem(groupId, groupState, position);
        }

        // The flag is true only when groupState is exactly 1. For example, groupState 0 or 2 posts
        // false. The first argument is 2 here and 1 for a removal.
        EventBus.getDefault().post(new BranchGroupModel(2, groupState == 1 ? true : false, groupId, null));
    }

    /**
     * Keeps groupId and competences so that onResume can replay the navigation. The start happens
     * immediately only while the fragment is resumed.
     */
    @Override
    public void showHome(int groupId, ArrayList<CompetenceInfo> competences) {
        this.competences = competences;
        this.groupId = groupId;
        if (isResumed()) {
            start(HomeFragment.newInstance(String.valueOf(groupId), competences));
        } else {
            // started from onResume once the fragment is visible again
            pendingStart = true;
        }
    }

    @Override
    protected void initView(final View view) {
        setTitle(R.string.chain_manage);
        initBackButton();
        addChainView = view.findViewById(R.id.auth_add_chain_v);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        chainAdapter = new ChainAdapter(this);
        // The adapter gets this fragment as its constructor argument and sits inside
        // RecyclerAdapterWrapper, so the RecyclerView only ever sees the wrapper.
        recyclerView.setAdapter(new RecyclerAdapterWrapper(chainAdapter));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        clearButton = (ImageView) view.findViewById(R.id.input_cancle);
        ((Button) view.findViewById(R.id.search_btn)).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        addChainView.setOnClickListener(this);

        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the check, so input made only of spaces hides the
                // clear button just as empty input does.
                if (s.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Every editor action searches, whatever the action id. Returning false leaves the
                // action unconsumed, so the default handling still runs.
                searchKeyword(searchEdit.getText().toString());
                return false;
            }
        });

        // stateLayout is created last, over the configured RecyclerView. showLoading,
        // showErrorState and onGetChainListSuccess use it without a null check, so initView must
        // run before any of them.
        stateLayout = new StateLayout(recyclerView);
    }

    @Override
    public void showErrorState() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes through initViews, so it repeats the request with the text that is
                // currently in the search box.
                initViews();
            }
        });
    }

    @Override
    protected void initData() {
        // Injection supplies presenter; it has to happen before initViews or searchKeyword uses
        // it.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chain_manage;
    }

    @Override
    protected void initViews() {
        presenter.getChainList(searchEdit.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                searchKeyword(searchEdit.getText().toString());
                break;
            case R.id.input_cancle:
                searchEdit.setText("");
                // The box has just been emptied, so this requests the list with an empty keyword.
                searchKeyword(searchEdit.getText().toString());
                break;
            case R.id.auth_add_chain_v:
                start(ClaimChainFragment.newInstance());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus dispatches this method by its name on the main thread. Every ChainChangedEvent
     * triggers a reload, including the one ClaimChainFragment posts after a successful claim.
     */
    public void onEventMainThread(ChainChangedEvent eventType) {
        initViews();
    }

    @Override
    public void onGetChainListSuccess(ChainListModel data) {
        // A null model, a null chain list and an empty chain list all end here. The empty state is
        // shown and the adapter keeps whatever data it held before.
        if (data == null || data.getChains() == null || data.getChains().size() == 0) {
            stateLayout.showEmpty("无搜索内容", null);
            return;
        }

        stateLayout.showContent();
        chainAdapter.setData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops a replay when showHome was never given a list. pendingStart is
        // cleared before start so the navigation is not repeated on a later resume.
        if (pendingStart && competences != null) {
            pendingStart = false;
            start(HomeFragment.newInstance(String.valueOf(groupId), competences));
        }
    }

    public void searchKeyword(String keyword) {
        // TextUtils.isEmpty returns true for null, so a null keyword is sent as "". Whitespace is
        // not trimmed, so "  " is sent unchanged.
        if (TextUtils.isEmpty(keyword)) keyword = "";
        presenter.getChainList(keyword);
    }
}
