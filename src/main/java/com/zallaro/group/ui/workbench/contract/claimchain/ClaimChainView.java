/*
 * Declares callbacks for claiming stores. Loads and errors carry the page number, so the first
 * page can be told from later pages.
 */
package com.zallaro.group.ui.workbench.contract.claimchain;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.workbench.UnjoinedChainModel;

import java.util.ArrayList;

/**
 * 认领网店
 */
public interface ClaimChainView extends MvpView {
    void onChainsLoaded(int page, ArrayList<UnjoinedChainModel> list);

    void showError(int page);

    void onClaimSuccess();
}
