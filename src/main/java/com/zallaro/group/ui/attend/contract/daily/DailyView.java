/*
 * View contract for the list of report dates: loading, failure, and the dates on success.
 */
package com.zallaro.group.ui.attend.contract.daily;

import com.zallaro.group.base.MvpView;

import java.util.ArrayList;

public interface DailyView extends MvpView {
    void showLoading();
    void showLoadFailed();
    void showData(ArrayList<String> list);
}
