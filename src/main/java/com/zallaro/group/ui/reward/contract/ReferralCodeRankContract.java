/*
 * View callbacks for the code ranking: the whole ReferralCodeRanks object on success, or a bare
 * failure.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.ReferralCodeRanks;

/**
 * Ranking of the codes.
 */
public interface ReferralCodeRankContract {

    interface View extends MvpView {
        void onShowReferralCodeRankList(ReferralCodeRanks ranks);

        void onShowReferralCodeRankFail();
    }
}
