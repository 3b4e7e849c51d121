package com.zallaro.group.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import com.zallaro.base.utils.ToastUtils;

/**
 * Version, update and dial helpers of the school screens (the version name and the input-method
 * fix are InputMethodUtils'; the download is AppUpdater's).
 */
public class UpdateUtil extends InputMethodUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Offers the new version; 更新 downloads and installs it.
     */
    public static void showUpdateDialog(final Activity activity, final String verName, final String remark, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + verName)
                .setMessage(remark)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUpdater.downloadApk("3", verName, remark, url, activity);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * The app's mark at the end of a web view's user agent, so its pages know the app.
     */
    public static String getUserAgentTag(Context context) {
        return " " + ClientUtils.buildUserAgent(context);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void confirmCall(final String phone, final Context context) {
        new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage("拨打 " + phone + "？")
                .setPositiveButton("拨打", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        callPhone(phone, context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(String phone, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("您的设备不支持电话拨打功能");
        }
    }
}
