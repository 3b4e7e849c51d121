/*
 * Declares the callbacks a birthday-of-the-month screen implements: error and content states, and
 * delivery of the month's teachers and trainees.
 */
package com.zallaro.group.ui.birthday.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.birthday.BirthdatMonth;

public interface BirthdayMouthContract {
    interface BirthdayMouthView extends MvpView {
        void showError();
        void showContent();
        void showBirthdayMouth(BirthdatMonth months);
    }
}
