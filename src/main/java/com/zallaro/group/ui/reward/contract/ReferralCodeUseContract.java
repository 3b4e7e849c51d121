/*
 * View callbacks for one referral code and its uses: the code arrives whole and its uses in pages,
 * each use report naming its page.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.model.reward.ReferralCodeUsed;

import java.util.ArrayList;

/**
 * A referral code and pages of its uses.
 */
public interface ReferralCodeUseContract {

    interface View extends MvpView {
        void onShowReferralCodeSuccess(ReferralCode code);

        void onShowReferralCodeFail();

        void onShowReferralCodeDetailSuccess(ArrayList<ReferralCodeUsed> used, int page);

        void onShowReferralCodeDetailFail(int page);
    }
}
