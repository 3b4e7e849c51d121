/*
 * Marker view for one attendance tab; it adds no methods to MvpView.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;

public interface AttendanceChildView extends MvpView {
}
