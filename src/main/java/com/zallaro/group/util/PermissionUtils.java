/*
 * Requests runtime permissions through RxPermissions and turns the result into either a callback
 * or a settings prompt. Both methods follow the same path: the request emits one Boolean. true
 * runs PermissionCallback.onGranted. false shows a dialog whose button opens this app's details
 * page in system settings. Errors from the request go to a handler that takes no action, so
 * neither branch runs.
 */
package com.zallaro.group.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.group.R;

import rx.functions.Action1;

public class PermissionUtils {
    /**
     * activity hosts the denial dialog and starts the settings screen, so it is used when the
     * result arrives, not only when the request starts.
     */
    public static void requestStoragePermission(final Activity activity, RxPermissions rxPermissions, final PermissionCallback callback) {

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean granted) {
                handleResult(granted);
            }

            public void handleResult(Boolean granted) {
                // A null callback is tolerated; a grant then has no visible effect.
                if (granted) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    // The dialog has only a positive button; dismissing it any other way leaves
                    // the permission denied, and no callback fires.
                    new AlertDialog.Builder(activity).setTitle("存储权限被关闭，请开启权限后重试")
                            .setMessage("设置路径：系统设置->" + activity.getString(R.string.app_name) + "->权限")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The package: URI selects this app's entry on the details
                                    // screen.
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    activity.startActivity(intent);
                                }
                            }).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            // Supplying this action keeps a request error from becoming an unhandled-error
            // exception in RxJava, even though nothing is done with the error.
            public void handleError(Throwable error) {

            }
        });
    }

    public static void requestStorageAndCameraPermission(final Activity activity, RxPermissions rxPermissions, final PermissionCallback callback) {
        // RxPermissions combines both permissions into one emission that is true only when each is
        // granted, so a single denial shows the dialog.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean granted) {
                handleResult(granted);
            }

            public void handleResult(Boolean granted) {
                if (granted) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    new AlertDialog.Builder(activity).setTitle("相机或存储权限被关闭，请开启权限后重试")
                            .setMessage("设置路径：系统设置->" + activity.getString(R.string.app_name) + "->权限")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    activity.startActivity(intent);
                                }
                            }).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable error) {

            }
        });
    }

    /**
     * Only the granted outcome reaches callers; denial is handled by the dialog.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
