package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attendance.contract.AttendanceChildView;

/**
 * Presenter of one attendance tab; the tab is filled from its arguments and the day events.
 */
public class AttendanceChildPresenter extends EduPresenter<AttendanceChildView> {

    public AttendanceChildPresenter(RetrofitClient client) {
        super(client);
    }
}
