/*
 * Show-password toggle bound to the reset screen's old-password box.
 */
package com.zallaro.group.ui;

class OldPasswordCheckedListener extends PasswordCheckedChangeListener {

    OldPasswordCheckedListener(ResetPasswordActivity activity) {
        super(activity.oldPasswordEdit);
    }
}
