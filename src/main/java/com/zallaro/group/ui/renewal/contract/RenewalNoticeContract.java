/*
 * The reminder history screen: it gets the list of NoticeRecord entries, one per day, and has
 * loading and refresh error states.
 */
package com.zallaro.group.ui.renewal.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.renewal.NoticeRecord;

import java.util.ArrayList;

/**
 * Reminders sent, by day.
 */
public interface RenewalNoticeContract {

    interface RenewalNoticeView extends MvpView {
        void showNoticeRecordList(ArrayList<NoticeRecord> list);

        void showLoading();

        void onRefreshError();
    }
}
