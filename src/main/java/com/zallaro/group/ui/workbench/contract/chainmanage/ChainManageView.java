/*
 * Declares callbacks for store management. Remove and change results carry the row position, which
 * lines up with ChainAdapter.removePos and updateItem.
 */
package com.zallaro.group.ui.workbench.contract.chainmanage;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.workbench.ChainListModel;

import java.util.ArrayList;

/**
 * 网店管理
 */
public interface ChainManageView extends MvpView {
    void showLoading();

    void showErrorState();

    void onGetChainListSuccess(ChainListModel data);

    void onItemRemoved(int groupId, int position);

    void onItemChanged(int groupId, int groupState, int position);

    void showHome(int groupId, ArrayList<CompetenceInfo> competences);
}
