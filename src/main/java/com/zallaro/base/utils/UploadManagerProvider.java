package com.zallaro.base.utils;

import android.net.Uri;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zallaro.base.BaseApplication;

/**
 * description: 七牛上传管理类的唯一 提供者
 */
public class UploadManagerProvider {

    public static UploadManager getUploadManager() {
        return UploadManagerHolder.uploadManager;
    }

    /**
     * Holder idiom: one UploadManager is created on the first getUploadManager call, guarded by
     * class-initialisation locking.
     */
    private static class UploadManagerHolder {
        // The upload host is the app's server (base URL), not the upload service's own zones.
        private static final UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(
                new String[]{Uri.parse(BaseApplication.getInstance().getBaseUrl()).getEncodedAuthority()})).build());
    }
}
