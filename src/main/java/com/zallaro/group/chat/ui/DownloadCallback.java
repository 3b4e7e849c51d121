/*
 * Receives the SDK's progress and result for the big image viewer's download, which writes to a
 * temporary path. Callbacks may arrive off the UI thread, so view work is posted with
 * runOnUiThread and guarded against a finishing activity. On success the temp file is renamed to
 * the activity's localFilePath, decoded to screen size, cached and marked downloaded. On error the
 * temp file is removed and the failure picture shown.
 */
package com.zallaro.group.chat.ui;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.zallaro.group.R;
import com.zallaro.group.ui.chat.cache.ImageCache;

import java.io.File;

/**
 * The original image's download: on success the temp file becomes localFilePath and is shown at screen size;
 * progress shows in the dialog; on failure the temp file is deleted and the failure picture shown.
 */
class DownloadCallback implements EMCallBack {
    private final EaseShowBigImageActivity activity;
    private final String tempPath;

    DownloadCallback(EaseShowBigImageActivity activity, String tempPath) {
        this.activity = activity;
        this.tempPath = tempPath;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Renaming only after success keeps a partial download out of localFilePath.
                new File(tempPath).renameTo(new File(activity.localFilePath));
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Decoding at the screen's width and height bounds the bitmap for large originals.
                activity.bitmap = ImageUtils.decodeScaleImage(activity.localFilePath, metrics.widthPixels, metrics.heightPixels);
                if (activity.bitmap == null) {
                    activity.photoView.setImageResource(activity.default_res);
                } else {
                    activity.photoView.setImageBitmap(activity.bitmap);
                    ImageCache.getInstance().put(activity.localFilePath, activity.bitmap);
                    // Only a decoded image counts as downloaded; a failed decode shows the default
                    // picture instead.
                    activity.isDownloaded = true;
                }
                if (!activity.isFinishing()) {
                    activity.pd.dismiss();
                }
            }
        });
    }

    @Override
    public void onError(int code, String error) {
        EMLog.e("ShowBigImage", "offline file transfer error:" + error);
        File file = new File(tempPath);
        // Removed before the UI update, so no partial file is left at tempPath.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    // Wrap-content size lets the failure picture show at its own size.
                    activity.photoView.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    activity.photoView.setImageResource(R.drawable.chat_image_fail);
                    activity.pd.dismiss();
                }
            }
        });
    }

    @Override
    public void onProgress(final int progress, String status) {
        final String message = activity.getString(R.string.Download_the_pictures_new);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    // Shows the download text followed by the percent; for example, progress 45
                    // appends "45%".
                    activity.pd.setMessage(message + progress + "%");
                }
            }
        });
    }
}
