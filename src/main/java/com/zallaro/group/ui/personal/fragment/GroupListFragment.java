/*
 * Lists the user's organizations and lets the user switch to one, open one, or add a new one.
 * requestData asks the presenter for the list, and showGroups or showFailure stop the refresh
 * indicator that loadData starts. Tapping an approved group other than the current one asks for
 * confirmation and calls joinGroup; onGroupSwitched then returns RESULT_OK to the caller and pops.
 * Between initViews and onDestroy the fragment is registered on EventBus, and any
 * GroupChangedEvent reloads the list.
 */
package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.base.widget.recyclerview.divider.DividerDecoration;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.personal.GroupModel;
import com.zallaro.group.model.GroupChangedEvent;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.ui.personal.adapter.GroupListAdapter;
import com.zallaro.group.ui.personal.contract.GroupListContract;
import com.zallaro.group.ui.personal.presenter.GroupPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 修改机构，机构列表
 */

public class GroupListFragment extends BaseRefreshFragment<GroupPresenter> implements GroupListContract.View{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.root_v)
    View rootV;

    /**
     * Id of the group currently in use. It is passed to the adapter, and taps on that group are
     * ignored.
     */
    private int groupId;

    /**
     * Wraps rootV so an error view can replace the list when loading fails with nothing shown.
     */
    StateLayout emptyHelper;

    public static GroupListFragment newInstance(int groupId) {
        Bundle args = new Bundle();
        args.putInt("group_id", groupId);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key written by newInstance; getInt returns 0 if the key is missing.
        groupId = getArguments().getInt("group_id");
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_list;
    }

    @Override
    protected void loadData() {
        setRefreshingDelayed(true);
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy. EventBus throws if the same subscriber
        // registers twice, so initViews must not run again before onDestroy.
        EventBus.getDefault().register(this);

        setToolbarTitle(toolbar, "我的机构");
        emptyHelper = new StateLayout(rootV);

        // Starts with no data; showGroups fills the adapter once the presenter answers.
        adapter = new GroupListAdapter(null, groupId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration.Builder(mActivity)
                .colorResId(R.color.common_divide)
                .sizeResId(R.dimen.dp05).withDefaults()
                .build());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts through GroupListAdapter to read the GroupModel at the tapped position.
                final GroupModel group = (GroupModel) ((GroupListAdapter)adapter).getItem(position);
                if(group != null && group.getId() != groupId){
                    // Audit status 2 (approved, per GroupMainFragment's status comment) offers a
                    // confirmed switch. Any other status, such as 1 or 3, opens that group's
                    // certification page instead.
                    if(group.getAuditStatus() == 2){
                        new AlertDialog.Builder(mActivity)
                                .setMessage("是否切换至"+group.getName())
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.joinGroup(group);
                            }
                        }).show();
                    }else {
                        // Page type 0 with a group id makes GroupMainFragment load that group's
                        // certification. Because the id is positive there, its switch menu stays
                        // hidden.
                        start(GroupMainFragment.newInstanceWithGroup(0, group.getId()));
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_group, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.item_add_group:
                // Page type -1 makes GroupMainFragment show the empty application form without
                // loading anything.
                start(GroupMainFragment.newInstance(-1));
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    public void requestData() {
        presenter.loadGroups();
    }

    @Override
    public void showGroups(ArrayList<GroupModel> groupList) {
        setRefreshingDelayed(false);
        adapter.setNewData(groupList);
    }

    @Override
    public void showFailure(int errorCode, String errorMsg) {
        setRefreshingDelayed(false);

        // The error page appears only when nothing is listed yet. A failed refresh over existing
        // rows keeps those rows and shows nothing extra.
        if(adapter.getData() == null || adapter.getData().size() == 0){
            //列表显示出错
            emptyHelper.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry clears the error view and restarts the refresh the same way loadData
                    // does.
                    emptyHelper.restore();
                    setRefreshingDelayed(true);
                }
            });
        }
    }

    @Override
    public void onGroupSwitched() {
        ToastUtils.show("切换成功");
        // GroupMainFragment's onFragmentResult reloads when it receives RESULT_OK for request
        // 1000.
        setResult(Activity.RESULT_OK, null);
        pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGroupEvent(GroupChangedEvent event) {
        // Any GroupChangedEvent, such as the one GroupMainFragment posts when leaving a refreshed
        // audit page, reloads the list.
        loadData();
    }
}
