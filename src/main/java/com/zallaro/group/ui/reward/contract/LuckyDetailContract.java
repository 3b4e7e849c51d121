/*
 * View callbacks for a campaign detail screen, driven by LuckyDetailPresenter: loading, failure or
 * the loaded RewardDetail.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.RewardDetail;

/**
 * A campaign's detail.
 */
public interface LuckyDetailContract {

    interface LuckyDetailView extends MvpView {
        void showLoading();

        void onLoadFail();

        void showSuccess(RewardDetail detail);
    }
}
