/*
 * Declares callbacks for the workbench entry: loading and error states, the account's group list,
 * and then either a headquarters or a branch workbench for the chosen GroupCharacter.
 */
package com.zallaro.group.ui.workbench.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.model.workbench.SuperGroupModel;

import java.util.ArrayList;

/**
 * 工作台入口：加载账号所属机构并进入
 */
public interface WorkBenchMainContract {

    interface View extends MvpView {
        void showLoading();

        void showError();

        void getGroupListSuccess(ArrayList<GroupCharacter> groupList);

        void showSuperGroup(SuperGroupModel superGroupModel, GroupCharacter groupCharacter);

        void showBranchGroup(ArrayList<BranchGroupModel> branchGroupModels, GroupCharacter groupCharacter);
    }
}
