package com.zallaro.group.ui.chat.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.zallaro.group.R;
import com.zallaro.group.ui.chat.cache.ImageCache;
import com.zallaro.group.widget.photoview.PhotoView;

/**
 * Decodes a chat image file off the main thread, scaled to fit width x height, into the photo view and the cache;
 * the progress bar shows meanwhile. An image that can't be decoded shows the failure picture.
 */
public class ImageDecodeTask extends AsyncTask<Void, Void, Bitmap> {
    private final Activity activity;
    private final String path;
    private final PhotoView photoView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public ImageDecodeTask(Activity activity, String path, PhotoView photoView, ProgressBar progressBar, int width, int height) {
        this.activity = activity;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        if (activity.isFinishing()) {
            return;
        }
        if (bitmap == null) {
            photoView.setImageResource(R.drawable.chat_image_fail);
        } else {
            ImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
