/*
 * Shows the user's groups as a list and turns a tap into a group switch. An item with role 1 goes
 * through presenter.switchGroupWithMain, and any other role goes through switchBranchGroup. The
 * presenter answers through showSuperGroup or showBranchGroup, and each answer replaces this page
 * with SuperGroupManagerFragment or BranchGroupWorkFragment. If an answer arrives while the
 * fragment is not resumed, the data is kept in fields with a pending flag, and onResume does the
 * replacement later. The group list and current id come from the arguments in onCreate, which also
 * builds the adapter that initView attaches.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.model.workbench.SuperGroupModel;
import com.zallaro.group.ui.workbench.adapter.GroupWorkAdapter;
import com.zallaro.group.ui.workbench.contract.GroupWorkContract;
import com.zallaro.group.ui.workbench.presenter.GroupWorkPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;

import java.util.ArrayList;

public class GroupWorkFragment extends BaseTopFragment<GroupWorkPresenter> implements GroupWorkContract.View {

    RecyclerView recyclerView;
    private ArrayList<GroupCharacter> groupCharacters;
    private GroupWorkAdapter adapter;
    private SuperGroupModel superGroupModel;
    private GroupCharacter groupCharacter;
    /**
     * Set when showSuperGroup arrives while the fragment is not resumed; onResume clears it once
     * it has navigated.
     */
    private boolean pendingSuperGroup;
    /**
     * The same deferral for showBranchGroup, paired with branchGroups and groupName.
     */
    private boolean pendingBranchGroup;
    private ArrayList<BranchGroupModel> branchGroups;
    /**
     * Zero when the one-argument newInstance was used, since Bundle.getInt returns 0 for a missing
     * key.
     */
    private int groupCharacterId;
    private String groupName;

    public static GroupWorkFragment newInstance(ArrayList<GroupCharacter> groupCharacters) {
        GroupWorkFragment fragment = new GroupWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GroupCharacter", groupCharacters);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 重载一个主商圈的数据
     */
    public static GroupWorkFragment newInstance(ArrayList<GroupCharacter> groupCharacters,int groupCharacterId) {
        GroupWorkFragment fragment = new GroupWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GroupCharacter", groupCharacters);
        bundle.putInt("groupCharacterId",groupCharacterId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        topBar.hideBackButton();
        topBar.setTopTitle("工作台");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(
                new Divider.DividerBuilder(activity).colorResId(R.color.common_divide).sizeResId(R.dimen.dp05).
                        build());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupCharacter model, int position) {
                // The adapter is refreshed before the request is sent; role 1 sends the whole
                // model, while branch groups pass only their id and name.
                adapter.refresh();
                if (model.getRole() == 1) {
                    presenter.switchGroupWithMain(model);
                } else {
                    presenter.switchBranchGroup(model.getId(), model.getName());
                }
            }
        });
    }


    @Override
    public void showSuperGroup(SuperGroupModel superGroupModel, GroupCharacter groupCharacter) {
        this.superGroupModel = superGroupModel;
        this.groupCharacter = groupCharacter;
        // Fragments are only replaced while resumed; otherwise the model and group stored above
        // let onResume build the same SuperGroupManagerFragment later.
        if (isResumed()) {
            replaceFragment(SuperGroupManagerFragment.newInstance(groupCharacters,superGroupModel,
                    groupCharacter.getId(),groupCharacter.getName()),false);
        } else {
            pendingSuperGroup = true;
        }
    }

    @Override
    public void showBranchGroup(ArrayList<BranchGroupModel> branchGroupModels, String groupName) {
        branchGroups = branchGroupModels;
        this.groupName = groupName;
        if (isResumed()) {
            replaceFragment(BranchGroupWorkFragment.newInstance(groupName,branchGroupModels,groupCharacters),false);
        } else {
            pendingBranchGroup = true;
        }
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_list;
    }

    @Override
    protected void initViews() {
        // Hands the adapter the list read from the arguments in onCreate.
        adapter.updateGroup(groupCharacters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupCharacters = getArguments().getParcelableArrayList("GroupCharacter");
        groupCharacterId  = getArguments().getInt("groupCharacterId");

        // Created here because initView sets it on the RecyclerView and registers the click
        // listener on it, which would fail on a null adapter.
        adapter = new GroupWorkAdapter(groupCharacters,groupCharacterId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks keep onResume from navigating without data; the two cases are checked in
        // turn, so if both flags were set the branch replacement runs after the super-group one.
        if (pendingSuperGroup && superGroupModel != null) {
            pendingSuperGroup = false;
            replaceFragment(SuperGroupManagerFragment.newInstance(groupCharacters,superGroupModel,
                    groupCharacter.getId(),groupCharacter.getName()),false);
        }
        if (pendingBranchGroup && branchGroups != null) {
            pendingBranchGroup = false;
            replaceFragment(BranchGroupWorkFragment.newInstance(groupName,branchGroups,groupCharacters),false);
        }
    }
}
