/*
 * Show-password toggle bound to the reset screen's new-password box.
 */
package com.zallaro.group.ui;

class NewPasswordCheckedListener extends PasswordCheckedChangeListener {

    NewPasswordCheckedListener(ResetPasswordActivity activity) {
        super(activity.newPasswordEdit);
    }
}
