/*
 * View callbacks for this week's reward per code; success and failure both carry the requested
 * page number to the view.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.ReferralCode;

import java.util.ArrayList;

/**
 * This week's reward per code.
 */
public interface ReferralCodeCurWeekContract {

    interface ReferralCodeCurWeekView extends MvpView {
        void showReferralCodes(ArrayList<ReferralCode> codes, int page);

        void onShowCurWeekReferralFail(int page);
    }
}
