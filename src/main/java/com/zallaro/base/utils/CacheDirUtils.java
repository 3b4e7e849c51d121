/*
 * Picks a cache directory. It prefers a folder under the external storage root and falls back to
 * the app's internal cache directory when storage is not mounted, write permission is missing, or
 * the folder cannot be created.
 */
package com.zallaro.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 公共的操作类，本类无法继承，外部调用静态方法即可。
 */
public final class CacheDirUtils {

    //获取存储卡对应的缓存目录，需要检测权限和判断卡是否可用，否则使用应用内部缓存目录。
    public static File getDiskDir(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                hasWritePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(),
                    cacheDir);
        }
        // mkdirs runs only when the folder does not exist yet; if it then fails, the internal
        // cache directory is used instead.
        if (appCacheDir == null || !appCacheDir.exists() && !appCacheDir.mkdirs()) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    //检测是否申请到读权限，当写权限申请到了，就认为读权限也申请到了。
    private static boolean hasWritePermission(Context context) {
        boolean result = false;
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        return result;
    }

}
