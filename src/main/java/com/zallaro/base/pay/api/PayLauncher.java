/*
 * Contract for starting a payment from an activity with prepared order data.
 */
package com.zallaro.base.pay.api;

import android.app.Activity;

import com.zallaro.base.been.PrePayInfo;

public interface PayLauncher {

    void pay(Activity activity, PrePayInfo prePayInfo, PayCallback callback);
}
