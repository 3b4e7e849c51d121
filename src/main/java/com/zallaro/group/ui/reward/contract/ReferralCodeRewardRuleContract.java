/*
 * View callbacks for the reward rules screen: the loaded RewardRule on success, or a failure
 * without details.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.RewardRule;

/**
 * Reward rules.
 */
public interface ReferralCodeRewardRuleContract {

    interface View extends MvpView {
        void onShowReferralRewardRuleSuccess(RewardRule rule);

        void onShowReferralRewardRuleFail();
    }
}
