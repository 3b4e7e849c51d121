/*
 * Lists a group's branch groups and lets the user switch into one. The arguments carry the branch
 * list, the group characters and the group name. onCreate reads them and builds the adapter,
 * initView wires the list and the top bar, and initViews fills the adapter. Tapping a row asks the
 * presenter to switch. showHome then opens HomeFragment with the group id and competences, or
 * stores them and sets pendingNavigate so onResume opens it later.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.setting.fragment.SettingFragment;
import com.zallaro.group.ui.workbench.adapter.BranchGroupAdapter;
import com.zallaro.group.ui.workbench.contract.BranchGroupWorkContract;
import com.zallaro.group.ui.workbench.presenter.BranchGroupWorkPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;

import java.util.ArrayList;

public class BranchGroupWorkFragment extends BaseTopFragment<BranchGroupWorkPresenter> implements BranchGroupWorkContract.BranchGroupWorkView {
    private ArrayList<BranchGroupModel> branchGroups;
    ArrayList<GroupCharacter> groupCharacters;
    private BranchGroupAdapter adapter;
    RecyclerView recyclerView;
    private ArrayList<CompetenceInfo> competences;
    private int groupId;
    /**
     * Set when showHome arrives while this page is not resumed, and cleared once onResume
     * navigates.
     */
    private boolean pendingNavigate;
    private String groupName;

    public static BranchGroupWorkFragment newInstance(String groupName,ArrayList<BranchGroupModel> branchGroups, ArrayList<GroupCharacter> groupCharacters) {
        BranchGroupWorkFragment fragment = new BranchGroupWorkFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("BranchGroupModel", branchGroups);
        args.putParcelableArrayList("GroupCharacter", groupCharacters);
        args.putString("groupName",groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showHome(int groupId, ArrayList<CompetenceInfo> competences) {
        this.competences = competences;
        this.groupId = groupId;
        // Navigating only while resumed keeps the fragment transaction off a paused page.
        // Otherwise the id and competences wait in fields for onResume.
        if (isResumed()) {
            start(HomeFragment.newInstance(String.valueOf(groupId), competences));
        } else {
            pendingNavigate = true;
        }
    }


    @Override
    protected void initView(View view) {
        topBar.setTopTitle("工作台");
        topBar.setRightImage(R.drawable.home_setting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(SettingFragment.newInstance());
            }
        });
        // The switch-group button appears only when more than one group character was passed.
        if (groupCharacters != null && groupCharacters.size() > 1) {
            addRightButton(R.string.switch_group, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replaceFragment(GroupWorkFragment.newInstance(groupCharacters), false);
                }
            });
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.addItemDecoration(new Divider.DividerBuilder(_mActivity).colorResId(R.color.common_divide).showLastDivider().sizeResId(R.dimen.dp05).build());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BranchGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BranchGroupModel branchGroupModel, int position) {
                // Only the row's id is sent. The presenter's reply comes back through showHome.
                presenter.switchBranchGroup(branchGroupModel.getId());
            }
        });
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
        adapter.updateGroup(branchGroups);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        branchGroups = getArguments().getParcelableArrayList("BranchGroupModel");
        groupCharacters = getArguments().getParcelableArrayList("GroupCharacter");
        groupName = getArguments().getString("groupName");
        // The adapter is created here from the group name, and initView and initViews both use it.
        adapter = new BranchGroupAdapter(groupName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // competences must also be non-null before navigating. The flag is cleared first so a
        // later resume does not open HomeFragment twice.
        if (pendingNavigate && competences != null) {
            pendingNavigate = false;
            start(HomeFragment.newInstance(String.valueOf(groupId), competences));
        }
    }
}
