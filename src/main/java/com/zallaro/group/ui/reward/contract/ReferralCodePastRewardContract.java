/*
 * View callbacks for a past week's reward per code; success and failure both report the page
 * requested.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.ReferralCode;

import java.util.ArrayList;

/**
 * Reward per code in a past week.
 */
public interface ReferralCodePastRewardContract {

    interface View extends MvpView {
        void onShowPastReferralSuccess(ArrayList<ReferralCode> codes, int page);

        void onShowPastReferralFail(int page);
    }
}
