/*
 * View callbacks for the draw winners screen: loading, failure, a request to refresh, and the
 * prize levels with their winners.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.RewardsModel;

import java.util.ArrayList;

/**
 * Winners of a draw.
 */
public interface RewardCheckContract {

    interface View extends MvpView {
        void showLoading();

        void onLoadFail();

        void autoRefresh();

        void showSuccess(ArrayList<RewardsModel> models);
    }
}
