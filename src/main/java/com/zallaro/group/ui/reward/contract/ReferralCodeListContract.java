/*
 * View callbacks for paged referral codes and code deletion; list success and failure carry the
 * page they belong to, and onRetry is a separate callback.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.reward.ReferralCode;

import java.util.ArrayList;

/**
 * Pages of referral codes, and deleting one.
 */
public interface ReferralCodeListContract {

    interface ReferralCodeListView extends MvpView {
        void showReferralCodes(ArrayList<ReferralCode> codes, int page);

        void onShowReferralFail(int page);

        void onDeleteSuccess();

        void onDeleteFail();

        void onRetry();
    }
}
