/*
 * View side of ReferralCodeAddPresenter: results of add, edit and picture upload, plus onRetry and
 * onReloadClick, which that presenter calls around every request.
 */
package com.zallaro.group.ui.reward.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.ui.reward.view.ViewPicUpload;

/**
 * Adding or editing a referral code, with ID-card pictures.
 */
public interface ReferralCodeAddContract {

    interface ReferralCodeAddView extends MvpView {
        void onAddSuccess();

        void onAddFail();

        void onEditSuccess();

        void onEditFail();

        void onImgUploadSuccess(ViewPicUpload.PicItem pic);

        void onImgUploadFail(String message);

        void onRetry();

        void onReloadClick();
    }
}
