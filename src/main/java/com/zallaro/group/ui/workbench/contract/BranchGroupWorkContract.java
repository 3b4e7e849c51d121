/*
 * Declares the one callback used after switching into a store, which receives that store's id and
 * its permission list.
 */
package com.zallaro.group.ui.workbench.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.CompetenceInfo;

import java.util.ArrayList;

/**
 * 分店工作台
 */
public interface BranchGroupWorkContract {

    interface BranchGroupWorkView extends MvpView {
        void showHome(int groupId, ArrayList<CompetenceInfo> competences);
    }
}
