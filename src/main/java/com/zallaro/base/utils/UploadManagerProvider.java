package com.zallaro.base.utils;

import com.qiniu.android.storage.UploadManager;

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
        private static final UploadManager uploadManager = new UploadManager();
    }
}
