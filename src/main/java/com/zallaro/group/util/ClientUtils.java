/*
 * Small client helpers: a user-agent string built from app version, screen size, device model and
 * OS version, a logout that delegates to UserSession, and a dialer launcher.
 */
package com.zallaro.group.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zallaro.base.utils.DensityUtils;
import com.zallaro.base.utils.DeviceUtils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;

public class ClientUtils extends DeviceUtils {

    public static String buildUserAgent(Context context) {
        StringBuilder sb = new StringBuilder("StarAcademyClient");

        int width = DensityUtils.getScreenWidth(context);
        int height = DensityUtils.getScreenHeight(context);
        String model = getModel();
        String osVersion = getOsVersion();
        // Produces e.g. StarAcademyClient?v=6.1.0&w=1080&h=1920&m=<model>&os=Android<version>; the
        // OS version follows Android with no separator, and no value is URL-encoded.
        sb.append("?v=").append("6.1.0")
                .append("&w=").append(width)
                .append("&h=").append(height)
                .append("&m=").append(model)
                .append("&os=").append("Android")
                .append(osVersion);
        return sb.toString();
    }

    public static boolean logout() {
        UserSession.getInstance().logout();
        return true;
    }

    /**
     * Falls back to a toast when no activity can handle ACTION_DIAL or the number resource cannot
     * be read.
     */
    public static void dial(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getResources().getString(R.string.phone_zjcs)));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("您的设备不支持电话拨打功能");
        }
    }

}
