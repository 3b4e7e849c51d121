package com.zallaro.base.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zallaro.base.BaseApplication;

/**
 * Device facts sent with each request.
 */
public class DeviceUtils {

    /**
     * The device id, or "" when it can't be read (no phone-state permission, no telephony).
     */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
