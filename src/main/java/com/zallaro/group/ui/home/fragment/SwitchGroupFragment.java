/*
 * Lets the user pick a different group from a searchable list and then switches the app to it. The
 * presenter loads the group chains into groupList, which the adapter shares. The text box and
 * search button filter that list. A SwitchGroupEvent posted on the EventBus asks the presenter to
 * make the switch. On success, selectSure saves the new group id, removes the "im_p" preference,
 * logs out of the chat session, returns RESULT_OK and closes the fragment. If the fragment is not
 * resumed at that moment, pendingSelect defers this step to onResume.
 */
package com.zallaro.group.ui.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.Logger;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.event.SwitchGroupEvent;
import com.zallaro.group.model.home.GroupInfo;
import com.zallaro.group.model.home.ShopGroup;
import com.zallaro.group.ui.chat.controller.ImManager;
import com.zallaro.group.ui.home.adapter.SwitchGroupAdapter;
import com.zallaro.group.ui.home.contract.SwitchGroupContract;
import com.zallaro.group.ui.home.presenter.SwitchGroupPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @descripe 切换集团
 *
 */
@Deprecated
public class SwitchGroupFragment extends BaseMsgFragment<SwitchGroupPresenter> implements View.OnClickListener, SwitchGroupContract.SwitchGroupView {

    private EditText searchEditText;
    private StateLayout loadingHelper;
    private SwitchGroupAdapter adapter;

    private LinearLayout searchLayout;

    private List<ShopGroup> groupList = new ArrayList<>();
    /**
     * Current group id from the arguments, passed to the adapter. It is replaced by the id
     * returned from a successful switch.
     */
    private String groupId;
    /**
     * Set when a switch succeeds while the fragment is not resumed, so that onResume finishes the
     * selection.
     */
    private boolean pendingSelect;

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    protected void initView(View v) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists. The isRegistered check prevents a second registration when the view is
        // rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initBackButton();
        setTitle(R.string.home_top_left);

        searchLayout = (LinearLayout) v.findViewById(R.id.search_view);
        RecyclerView switchRV = (RecyclerView) v.findViewById(R.id.switch_rv);
        loadingHelper = new StateLayout(switchRV);

        searchEditText = (EditText) v.findViewById(R.id.search_ev);
        ((ImageView) v.findViewById(R.id.search_clear)).setOnClickListener(this);
        ((TextView) v.findViewById(R.id.search_tv)).setOnClickListener(this);

        switchRV.setHasFixedSize(true);
        switchRV.setLayoutManager(new LinearLayoutManager(activity));
        switchRV.addItemDecoration(
                new ItemDecoration.DividerBuilder(activity)
                        .colorResId(R.color.line_color)
                        .sizeResId(R.dimen.dp05)
                        .marginResId(R.dimen.dp10, R.dimen.dp0)
                        .build()
        );
        // The adapter gets this fragment and groupList itself, so items added to the list appear
        // after notifyDataSetChanged.
        adapter = new SwitchGroupAdapter(activity, this, groupList, groupId);
        switchRV.setAdapter(adapter);
    }

    @Override
    public void onLoadError() {
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getGroupList();
            }
        });
    }

    @Override
    public void getGroupListSuccess(ShopGroup shopGroup) {
        loadingHelper.showContent();
        searchLayout.setVisibility(View.VISIBLE);
        // Appends the returned chains. If the list is still empty afterwards, the empty view is
        // shown instead.
        groupList.addAll(shopGroup.getChains());
        if (groupList.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            loadingHelper.showEmpty(getString(R.string.group_search_empty),R.drawable.group_search_empty,null);
        }
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switch_group;
    }

    @Override
    protected void initViews() {
        presenter.getGroupList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                searchEditText.setText("");
                // Clears the box and runs the filter with an empty query.
                adapter.getFilter().filter("");
                break;
            case R.id.search_tv:
                // All spaces are removed before filtering, so "a b" searches for "ab".
                String s = searchEditText.getText().toString().replace(" ", "");
                adapter.getFilter().filter(s);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getArguments().getString("groupId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null && adapter.getDialog() != null && adapter.getDialog().isShowing()) {
            adapter.getDialog().dismiss();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted SwitchGroupEvent; it matches the
     * method by its onEventMainThread name.
     */
    public void onEventMainThread(SwitchGroupEvent event) {
        presenter.swithGroup(event.getGroupId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes a switch that succeeded while the fragment was not resumed, using the stored
        // groupId. The flag is then cleared so this runs only once.
        if (pendingSelect) {
            selectSure(groupId);
            pendingSelect = false;
        }
    }

    /**
     * Steps in order: remove "im_p", save the new "group_id", start the chat logout, then return
     * RESULT_OK to the caller and close. The logout callbacks only log, and the fragment closes
     * without waiting for them.
     */
    public void selectSure(final String id) {
        PrefUtil.remove(activity, "im_p");

        PrefUtil.putString(activity, "group_id", id);
        ImManager.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.e("==退出成功====");
            }

            @Override
            public void onError(int i, String s) {
                Logger.e("==退出onError====");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        setFragmentResult(Activity.RESULT_OK, new Bundle());
        pop();
    }

    /**
     * true shows the same empty view as an empty load; false switches back to the list.
     */
    public void setContent(boolean noMatch) {
        if (noMatch) {
            loadingHelper.showEmpty(getString(R.string.group_search_empty),R.drawable.group_search_empty,null);
        } else {
            loadingHelper.showContent();
        }

    }

    @Override
    public void swithGroupSuccess(GroupInfo groupInfo) {
        // Stored so that a deferred selection in onResume uses the new id.
        groupId = groupInfo.getGroupId();
        // selectSure closes the fragment, so it runs only while the fragment is resumed; otherwise
        // it waits for onResume.
        if (isResumed()) {
            selectSure(String.valueOf(groupInfo.getGroupId()));
        } else {
            pendingSelect = true;
        }
    }
}
