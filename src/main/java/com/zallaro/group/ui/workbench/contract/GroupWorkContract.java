/*
 * Declares the views for choosing an organization. One callback renders a headquarters workbench
 * from a SuperGroupModel and the chosen GroupCharacter. The other renders a branch store list with
 * the group name.
 */
package com.zallaro.group.ui.workbench.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.model.workbench.SuperGroupModel;

import java.util.ArrayList;

/**
 * 选择机构
 */
public interface GroupWorkContract {

    interface View extends MvpView {
        void showSuperGroup(SuperGroupModel superGroupModel, GroupCharacter groupCharacter);

        void showBranchGroup(ArrayList<BranchGroupModel> branchGroupModels, String groupName);
    }
}
