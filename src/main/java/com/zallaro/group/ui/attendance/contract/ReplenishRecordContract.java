/*
 * View callbacks for the makeup record list: loading, error, empty, or the loaded records.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attendance.ReplenishRecord;

import java.util.ArrayList;

public interface ReplenishRecordContract {
    interface ReplenishRecordView extends MvpView {
        void showLoading();
        void showError();
        void showEmpty();
        void getSuccess(ArrayList<ReplenishRecord> records);
    }
}
