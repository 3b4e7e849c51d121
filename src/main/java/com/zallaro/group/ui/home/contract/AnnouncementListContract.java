/*
 * Declares the callbacks of a notice list screen: loading, a load error, and the list of
 * announcements.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.Announcement;

import java.util.ArrayList;

/**
 * 公告列表
 */
public interface AnnouncementListContract {

    interface AnnouncementListView extends MvpView {
        void showLoading();

        void onLoadError();

        void getAnnouncementSuccess(ArrayList<Announcement> announcements);
    }
}
