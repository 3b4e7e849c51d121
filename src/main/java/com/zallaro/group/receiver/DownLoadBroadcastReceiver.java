/*
 * Handles the DownloadManager completion broadcast for a download whose id was stored in
 * preferences under "plato". When the ids match, it clears that entry and looks the download up by
 * id. A successful download is opened as an APK with the package installer through installApk, and
 * a failed one is removed from DownloadManager. Broadcasts for other downloads are ignored after
 * the "isNeedDownloadAgain" entry has been cleared.
 */
package com.zallaro.group.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zallaro.group.util.PrefsUtils;

import java.io.File;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {  //下载完成
            // Cleared on every completion broadcast before the id check, so any finished download
            // resets it.
            PrefsUtils.remove("isNeedDownloadAgain");
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long spDownloadId = (long) PrefsUtils.getValue("plato");
            // A broadcast for any other download returns here, and the stored id is kept for the
            // matching one.
            if (spDownloadId != downloadId) return;
            PrefsUtils.remove("plato");
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                cursor = downloadManager.query(query);
                // The query filters on a single id, so only the first row is read, and an empty
                // cursor does nothing.
                if (cursor.moveToFirst()) {
                    int statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(statusColumn)) {
                        File downloadedFile = null;
                        // From N the path comes from COLUMN_LOCAL_URI, whose URI is reduced to a
                        // file path and skipped when null. Below N the local file name column is
                        // read directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (path != null)
                                downloadedFile = new File(Uri.parse(path).getPath());
                        } else {
                            String path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            downloadedFile = new File(path);
                        }
                        installApk(context, downloadedFile);
                    } else if (DownloadManager.STATUS_FAILED == cursor.getInt(statusColumn)) {
                        downloadManager.remove(spDownloadId);
                    }
                }
            } catch (ActivityNotFoundException e) {
                // startActivity throws this when no app handles the install intent, and the
                // broadcast then ends without installing. The finally block still closes the
                // cursor.
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    public static void installApk(Context context, File downloadedFile) {
        if (downloadedFile == null) return;
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址, 参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", downloadedFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.parse("file://" + downloadedFile.getAbsoluteFile()), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
}
