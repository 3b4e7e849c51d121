/*
 * Declares what a notice detail screen is told: loading, failure, or the loaded detail.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.AnnouncementDetail;

/**
 * 公告详情
 */
public interface AnnouncementDetailContract {

    interface AnnouncementDetailView extends MvpView {
        void showLoading();

        void showLoadFailed();

        void getAnnouncementDetailSuccess(AnnouncementDetail announcementDetail);
    }
}
