/*
 * Entry page of the workbench that decides where the user goes next. If no group list was passed
 * in, initViews fetches it. With exactly one group it asks the presenter to switch to that group
 * by role, and with any other count it replaces itself with GroupWorkFragment. The presenter's
 * answers replace this page with SuperGroupManagerFragment or BranchGroupWorkFragment, deferred to
 * onResume through pendingNavigate when the fragment is not resumed. A StateView shows progress,
 * content, or an offline state whose retry reruns initViews.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.os.Bundle;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.model.workbench.SuperGroupModel;
import com.zallaro.group.ui.workbench.contract.WorkBenchMainContract;
import com.zallaro.group.ui.workbench.presenter.WorkBenchMainPresenter;
import com.zallaro.group.widget.StateView;

import java.util.ArrayList;

public class WorkBenchMainFragment extends BaseTopFragment<WorkBenchMainPresenter> implements WorkBenchMainContract.View {

    private ArrayList<GroupCharacter> groupCharacters;
    private SuperGroupModel superGroupModel;
    private GroupCharacter groupCharacter;
    /**
     * One flag covers both targets; onResume picks the target from groupCharacter's role, not from
     * which callback set the flag.
     */
    private boolean pendingNavigate;
    private ArrayList<BranchGroupModel> branchGroups;
    private StateView stateView;

    public static WorkBenchMainFragment newInstance(ArrayList<GroupCharacter> groupCharacters) {
        WorkBenchMainFragment fragment = new WorkBenchMainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GroupCharacter", groupCharacters);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        stateView.showProgress();
    }

    @Override
    protected void initView(View view) {
        topBar.hideBackButton();
        setTitle("工作台");
        stateView = ((StateView) view.findViewById(R.id.loadingView));
    }

    @Override
    public void showSuperGroup(SuperGroupModel superGroupModel, GroupCharacter groupCharacter) {
        stateView.showContent();
        this.groupCharacter = groupCharacter;
        this.superGroupModel = superGroupModel;
        if (isResumed()) {
            replaceFragment(SuperGroupManagerFragment.newInstance(groupCharacters,superGroupModel,
                    groupCharacter.getId(),groupCharacter.getName()),false);
        } else {
            pendingNavigate = true;
        }
    }

    @Override
    public void showBranchGroup(ArrayList<BranchGroupModel> branchGroupModels, GroupCharacter groupCharacter) {
        stateView.showContent();
        this.groupCharacter = groupCharacter;
        branchGroups = branchGroupModels;
        if (isResumed()) {
            replaceFragment(BranchGroupWorkFragment.newInstance(groupCharacter.getName(),branchGroups,
                    groupCharacters),false);
        } else {
            pendingNavigate = true;
        }
    }

    @Override
    public void showError() {
        stateView.showOffline();
		// The retry reruns initViews, which fetches again when the list is still null and
		// otherwise repeats the switch.
		stateView.setOfflineOnListener(new StateView.OfflineClickListener() {
			@Override
			public void onClick(View v) {
				initViews();
			}
		});
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void getGroupListSuccess(ArrayList<GroupCharacter> groupList) {
        // Stores the fetched list and reruns initViews, which now takes the non-null branch.
        groupCharacters = groupList;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_main;
    }

    @Override
    protected void initViews() {
        if (groupCharacters == null) {
            presenter.getGroupList();
        } else {
            // For example, one group with role 1 goes to switchGroupWithMain and one with role 2
            // goes to switchBranchGroup, while zero or three groups both open the list page.
            if (groupCharacters.size() == 1) {
                GroupCharacter groupCharacter = groupCharacters.get(0);
                if (groupCharacter.getRole() == 1) {
                    presenter.switchGroupWithMain(groupCharacter);
                } else {
                    presenter.switchBranchGroup(groupCharacter);
                }
            } else {
                replaceFragment(GroupWorkFragment.newInstance(groupCharacters), false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupCharacters = getArguments().getParcelableArrayList("GroupCharacter");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Role 1 rebuilds the super-group page from superGroupModel; any other role builds the
        // branch page from branchGroups.
        if (pendingNavigate && groupCharacter != null) {
            if (groupCharacter.getRole() == 1) {
                replaceFragment(SuperGroupManagerFragment.newInstance(groupCharacters, superGroupModel,
                        groupCharacter.getId(), groupCharacter.getName()), false);
            } else {
                replaceFragment(BranchGroupWorkFragment.newInstance(groupCharacter.getName(), branchGroups,groupCharacters), false);
            }
        }
        // Cleared whether or not navigation happened, so a flag set without a groupCharacter does
        // not carry over to a later resume.
        pendingNavigate = false;
    }
}
