/*
 * Workbench page for a main group. It lists the group's data through SuperGroupManagerAdapter,
 * supports pull-to-refresh, and reacts to EventBus events that change chain data or ask for
 * navigation. onCreate reads the arguments (group list, super-group model, id and name), builds
 * the adapter and registers on EventBus until onDestroy. Navigation requested while the fragment
 * is not resumed is recorded in pendingAction and carried out in onResume. With more than one
 * group, a right button replaces this page with the group list.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.ActionEvent;
import com.zallaro.group.event.ChainChangedEvent;
import com.zallaro.group.event.ChainCountEvent;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.model.workbench.SuperGroupModel;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.setting.fragment.SettingFragment;
import com.zallaro.group.ui.workbench.adapter.SuperGroupManagerAdapter;
import com.zallaro.group.ui.workbench.contract.SuperGroupManagerContract;
import com.zallaro.group.ui.workbench.presenter.SuperGroupManagerPresenter;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SuperGroupManagerFragment extends BaseTopFragment<SuperGroupManagerPresenter> implements SuperGroupManagerContract.View {

    private SuperGroupManagerAdapter adapter;
    private ArrayList<GroupCharacter> groupCharacters;
    private RecyclerView recyclerView;
    private SuperGroupModel superGroupModel;
    /**
     * 0 means nothing is pending, 1 opens HomeFragment with competenceInfos, 2 returns to the
     * workbench and opens the chain editor, and 3 only returns; it holds one value, so a later
     * deferral replaces an earlier one.
     */
    private int pendingAction;
    private ArrayList<CompetenceInfo> competenceInfos;
    private int groupId;
    private int groupCharacterId;
    private String groupName;
    private PtrClassicFrameLayout ptrLayout;

    public static SuperGroupManagerFragment newInstance(ArrayList<GroupCharacter> groupCharacters, SuperGroupModel superGroupModel, int id, String groupName) {
        SuperGroupManagerFragment fragment = new SuperGroupManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GroupCharacter", groupCharacters);
        bundle.putParcelable("SuperGroupModel", superGroupModel);
        bundle.putInt("groupCharacterId",id);
        bundle.putString("groupName",groupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshData() {
        // With groupCharacterId 0 or below there is nothing to reload, so the pull-to-refresh is
        // ended at once instead of waiting for a presenter answer.
        if (groupCharacterId > 0) {
            presenter.switchGroupWithMain(groupCharacterId);
        } else {
            ptrLayout.refreshComplete();
        }
    }

    @Override
    public void stopRefresh() {
        ptrLayout.refreshComplete();
    }

    /**
     * Both overloads skip the update when the adapter is null; this one sets a group's number, and
     * the other applies an operate type and count.
     */
    @Override
    public void updateAdapterItem(int groupId, int groupNum) {
        if (adapter != null) {
            adapter.updateGroupNum(groupId,groupNum);
        }
    }

    @Override
    public void updateAdapterItem(int groupId, int operateType, int groupCount) {
        if (adapter != null) {
            adapter.updateGroupCount(groupId, operateType, groupCount);
        }
    }

    @Override
    public void showCompetences(int superGroupId, ArrayList<CompetenceInfo> competenceInfoArrayList) {
        competenceInfos = competenceInfoArrayList;
        groupId = superGroupId;
        // When resumed, HomeFragment starts now with the super-group id as a string; otherwise the
        // id and list are kept for onResume.
        if (isResumed()) {
            start(HomeFragment.newInstance(String.valueOf(superGroupId), competenceInfoArrayList));
        } else {
            pendingAction = 1;
        }
    }

    @Override
    protected void initView(View view) {
        topBar.addLeftButton(R.drawable.home_setting,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(SettingFragment.newInstance());
            }
        });
        setTitle("工作台");
        // With exactly one group there is nothing to switch to, so the right button is hidden;
        // with any other count it replaces this page with GroupWorkFragment and passes
        // groupCharacterId along with the list.
        if (groupCharacters.size() == 1) {
            topBar.hideRightButton();
        } else {
            addRightButton(R.string.switch_group, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(GroupWorkFragment.newInstance(groupCharacters,
                            groupCharacterId),false);
                }
            });
        }
        recyclerView = (RecyclerView)view.findViewById(R.id.myRecyclerView);
        ptrLayout = (PtrClassicFrameLayout)view.findViewById(R.id.home_ptr);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // A pull calls refreshData; the spinner is ended by switchGroupSuccessWithMain, by
        // stopRefresh, or directly in refreshData when there is no id.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });

    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_group;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupCharacters = getArguments().getParcelableArrayList("GroupCharacter");
        superGroupModel = getArguments().getParcelable("SuperGroupModel");
        groupCharacterId = getArguments().getInt("groupCharacterId");
        groupName = getArguments().getString("groupName");
        adapter = new SuperGroupManagerAdapter(activity, this,superGroupModel,groupName);
        // Registered here and unregistered in onDestroy, so events also arrive while the fragment
        // is paused; that is why the handlers check isResumed or the adapter first.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ChainChangedEvent chainChangedEvent) {
        // Type 0 is ignored, and any other type triggers the same reload that a pull would.
        if (chainChangedEvent.getType() != 0) {
            refreshData();
        }
    }

    public void onEventMainThread(ChainCountEvent chainCountEvent) {
        if (adapter != null) {
            // Skipped while the adapter is null; otherwise the adapter takes the new join count.
            adapter.updateItemJoin(chainCountEvent.count);
        }
    }

    // Action 2 opens the chain editor, action 3 returns to the workbench; deferred until resumed
    public void onEventMainThread(ActionEvent event) {
        if (isResumed()) {
            if (event.action == 2) {
                activity.popTo(WorkBenchMainFragment.class, false, new Runnable() {
                    @Override
                    public void run() {
                        start(ChainEditFragment.newInstance(""));
                    }
                });
            } else if (event.action == 3) {
                activity.popTo(WorkBenchMainFragment.class, false);
            }
        } else {
            // The action value is stored as it comes; onResume acts on 2 and 3, and on 1 when
            // competenceInfos is set.
            pendingAction = event.action;
        }
    }

    /**
     * Receives a BranchGroupModel posted as an event: operate type 1 deletes the matching row,
     * types 2 and 3 update it through the adapter, and any other type is ignored.
     */
    public void onEventMainThread(BranchGroupModel model) {
        if (adapter != null) {
            if (model.getOperateType() == 1) {
                adapter.deleteItemNotifyDataSet(model);
            } else if (model.getOperateType() == 2) {
                adapter.notifyDataSetChangedItem(model);
            } else if (model.getOperateType() == 3) {
                adapter.editItemNotifyDataSet(model);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The competence case also needs competenceInfos; cases 2 and 3 repeat the steps of the
        // live ActionEvent handler and reset pendingAction to 0 first.
        if (pendingAction == 1 && competenceInfos != null) {
            pendingAction = 0;
            start(HomeFragment.newInstance(String.valueOf(groupId), competenceInfos));
        }
        if (pendingAction == 2) {
            pendingAction = 0;
            activity.popTo(WorkBenchMainFragment.class, false, new Runnable() {
                @Override
                public void run() {
                    start(ChainEditFragment.newInstance(""));
                }
            });
        } else if (pendingAction == 3) {
            pendingAction = 0;
            activity.popTo(WorkBenchMainFragment.class, false);
        }
    }

    @Override
    public void switchGroupSuccessWithMain(SuperGroupModel superGroupModel) {

        // Ends the pull spinner, then hands the new model to the adapter so the list is updated
        // from it.
        ptrLayout.refreshComplete();
        if (adapter != null) {
            adapter.notifyDataSetChangedModel(superGroupModel);
        }
    }
}
