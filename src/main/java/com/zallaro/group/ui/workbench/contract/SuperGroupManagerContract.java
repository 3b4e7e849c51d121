/*
 * Declares callbacks for the headquarters workbench: a refreshed SuperGroupModel, ending
 * pull-to-refresh, opening a home page with permissions, and two per-item update variants.
 */
package com.zallaro.group.ui.workbench.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.workbench.SuperGroupModel;

import java.util.ArrayList;

/**
 * 总店工作台
 */
public interface SuperGroupManagerContract {

    interface View extends MvpView {
        void switchGroupSuccessWithMain(SuperGroupModel superGroupModel);

        void stopRefresh();

        void showCompetences(int superGroupId, ArrayList<CompetenceInfo> competenceInfoArrayList);

        void updateAdapterItem(int groupId, int groupNum);

        /**
         * This overload adds an operation type alongside the new count.
         */
        void updateAdapterItem(int groupId, int operateType, int groupCount);
    }
}
