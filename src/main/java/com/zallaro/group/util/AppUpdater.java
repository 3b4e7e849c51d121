/*
 * Decides whether to offer an app update, and downloads the package once the user agrees. A caller
 * builds an instance with from, supplies a VersionUpdate and optional flags through the chained
 * setters, then calls check. check either shows DialogAppUpdate or, when enabled, a toast.
 * downloadApk is static and works on its own: after storage permission is granted it installs a
 * matching package already in the public Downloads folder, or otherwise queues a download with
 * DownloadManager and records its id in preferences. If any step throws, it falls back to opening
 * the URL in the browser.
 */
package com.zallaro.group.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.receiver.DownLoadBroadcastReceiver;
import com.zallaro.group.ui.home.widget.DialogAppUpdate;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {
    /**
     * When set, check shows a toast whenever no dialog is offered; it is off by default.
     */
    private boolean showNoUpdateTip;
    /**
     * When set, check skips a version whose code equals the one stored under lastCancleVersion.
     */
    private boolean ignoreLastCancel=false;
    private VersionUpdate update;
    private Activity activity;

    private AppUpdater(Activity activity) {
        this.activity=activity;
    }
    public static AppUpdater from(Activity activity){
        return new AppUpdater(activity);
    }
    public AppUpdater setUpdate(VersionUpdate update){
        this.update=update;
        return this;
    }
    public AppUpdater enableNoUpdateTip(){
        showNoUpdateTip=true;
        return this;
    }
    public AppUpdater enableIgnoreLastCancel(){
        ignoreLastCancel=true;
        return this;
    }
    /**
     * Returns silently when update or activity is missing, or while the activity is finishing. Any
     * exception, such as a non-numeric update.version, ends the check with neither dialog nor
     * toast.
     */
    public void check(){
        if(update==null || activity==null){
            return;
        }

        boolean finishing = activity.isFinishing();
        try {
            if (!finishing) {
                int versionCode = Integer.parseInt(update.version);
                // Stays 0 when nothing is stored or the stored text is not a number, so it then
                // matches no version above 23.
                int lastCode=0;
                String lastCancleVersion = (String) PrefsUtils.getValue("lastCancleVersion");
                try {
                    lastCode=Integer.parseInt(lastCancleVersion);
                }catch (Exception e){
                    // no valid cancelled version stored
                }
                // Needs a version code above 23 and a download URL. Example: version "30" with a
                // URL, ignoreLastCancel set and "30" stored gives no dialog; with "29" stored, the
                // dialog shows.
                if (versionCode > 23 && !TextUtils.isEmpty(update.downloadUrl)
                        && (!ignoreLastCancel || lastCode != versionCode)) {
                    showDialog(activity,update);
                } else if(showNoUpdateTip){
                    ToastUtils.show("暂无新版本");
                }
            }
        }catch (Exception e){

        }
    }


    /**
     * Static, so an update obtained elsewhere can be shown directly without the checks in check.
     */
    public static void showDialog(Activity activity,VersionUpdate update) {
        DialogAppUpdate dialog = new DialogAppUpdate(activity, update);
        dialog.show();
    }

    /**
     * Nothing happens until storage permission is granted; on denial, PermissionUtils shows its
     * own dialog instead. appId and version only name the file, e.g. starclient_7_30.apk, so the
     * same pair finds an earlier download.
     */
    public static void downloadApk(final String appId, final String version,  final String description, final String url, final Activity activity) {
        PermissionUtils.requestStoragePermission(activity, new RxPermissions(activity), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    String filename = "starclient_" + appId + "_" + version + ".apk";
                    File downloadFileApk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), filename);
                    // 判断该安装包是否存在
                    if (downloadFileApk.exists() && isNewerPackage(activity, downloadFileApk.getAbsolutePath())) {
                        // A file is reused only when isNewerPackage accepts it; otherwise a fresh
                        // copy is queued under the same name.
                        DownLoadBroadcastReceiver.installApk(activity, downloadFileApk);
                    } else {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setTitle("星辰学苑");
                        request.setDescription(description);
                        request.setVisibleInDownloadsUi(true);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

                        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        long id = downloadManager.enqueue(request);

                        // The download id and the flag both go into preferences, but the catch
                        // below clears only the flag.
                        PrefsUtils.store("plato", id);
                        PrefsUtils.store("isNeedDownloadAgain", true);
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing download service or a bad URL, hands the URL
                    // to an external viewer instead.
                    openUrl(activity, url);
                    PrefsUtils.remove("isNeedDownloadAgain");
                }
            }
        });
    }

    /**
     * 跳转到外部浏览器下载
     */
    private static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Required because context may not be an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when the archive parses, is package com.zallaro.group, has a version code above 23
     * and carries the installed app's signatures.
     */
    private static boolean isNewerPackage(Context context, String absolutePath) {
        boolean isNewer = false;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(absolutePath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);

        if (packageInfo != null) {
            String packageName = packageInfo.packageName;
            int versionCode = packageInfo.versionCode;
            if (packageName.equals("com.zallaro.group") && versionCode > 23
                    && hasSameSignatures(packageManager, packageInfo)) {
                isNewer = true;
            }
        }
        return isNewer;
    }

    private static boolean hasSameSignatures(PackageManager packageManager, PackageInfo archiveInfo) {
        // An archive without signatures never matches, even if the installed app also has none.
        if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = packageManager.getPackageInfo(archiveInfo.packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order; if the package is not
            // installed, the catch yields false.
            return installed.signatures != null && Arrays.equals(installed.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
