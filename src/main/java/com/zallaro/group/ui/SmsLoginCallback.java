package com.zallaro.group.ui;

/**
 * Answer of a login with an SMS code; it is the same sign-in as with the password.
 */
class SmsLoginCallback extends PassLoginCallback {

    SmsLoginCallback(LoginActivity activity) {
        super(activity);
    }
}
