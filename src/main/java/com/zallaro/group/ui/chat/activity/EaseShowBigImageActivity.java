/*
 * Shows a chat image full-screen in a zoomable PhotoView. onCreate chooses among three sources: an
 * existing local file from the uri extra, shown from ImageCache or decoded in the background; a
 * remote path, downloaded through EMClient to a temp file; or the default image. Download
 * callbacks move all view work onto the UI thread through runOnUiThread. A successful download
 * sets hasDownloaded, so pressing back returns RESULT_OK to the caller. Tapping the photo or
 * clicking the view closes the activity.
 */
package com.zallaro.group.ui.chat.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.zallaro.group.R;
import com.zallaro.group.ui.chat.cache.ImageCache;
import com.zallaro.group.ui.chat.task.ImageDecodeTask;
import com.zallaro.group.util.Logger;
import com.zallaro.group.widget.photoview.PhotoView;
import com.zallaro.group.widget.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * download and show original image
 *
 */
public class EaseShowBigImageActivity extends EaseBaseActivity {
	private ProgressDialog pd;
	private PhotoView photoView;
	/**
	 * Set only after a downloaded file decodes into a bitmap. Read by onBackPressed to pick the
	 * result code.
	 */
	private boolean hasDownloaded;

	private Bitmap bitmap;

	private String localPath;

	/**
	 * Starts as the built-in default, then onCreate replaces it with the default_image extra when
	 * one is present.
	 */
	private int defaultImage = R.drawable.ease_default_image;

	/**
	 * download image
	 * 
	 * @param remoteFilePath
	 */
	private void downloadImage(final String remoteFilePath, Map<String, String> headers) {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(getResources().getString(R.string.Download_the_pictures));
		pd.show();
        // Downloads go to a temp_-prefixed file beside localPath, so localPath only ever holds a
        // finished file. /a/img.jpg downloads to /a/temp_img.jpg.
        final File temp = new File(localPath);
        final String tempPath = temp.getParent() + "/" + "temp_" + temp.getName();
        EMCallBack callback = new EMCallBack() {
			
			@Override
			public void onSuccess() {
			    runOnUiThread(new Runnable() {
			        @Override
                    public void run() {
			            //rename temp file
	                    new File(tempPath).renameTo(new File(localPath));
	                    
	                    DisplayMetrics metrics = new DisplayMetrics();
	                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	                    int screenWidth = metrics.widthPixels;
	                    int screenHeight = metrics.heightPixels;
	                    
	                    // The image is decoded scaled to the screen's pixel size, then cached
	                    // under localPath for reuse.
	                    bitmap = ImageUtils.decodeScaleImage(localPath, screenWidth, screenHeight);
	                    if (bitmap == null) {
	                        photoView.setImageResource(defaultImage);
	                    } else {
	                        photoView.setImageBitmap(bitmap);
	                        ImageCache.getInstance().put(localPath, bitmap);
	                        hasDownloaded = true;
	                    }
	                    // Dismisses the dialog only if the activity is still running, to avoid
	                    // dismissing a dialog whose window is gone.
	                    if (!EaseShowBigImageActivity.this.isFinishing() && pd != null){
	                        pd.dismiss();
	                    }
	                  }
			    });
			}
			
			@Override
			public void onProgress(final int progress, String status) {
			    EMLog.d("ShowBigImage", "Progress: " + progress);
			    // The progress message is the localized prefix plus the percent. 42 gives the
			    // prefix followed by 42%.
			    final String progressText = getResources().getString(R.string.Download_the_pictures_new);
			    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!EaseShowBigImageActivity.this.isFinishing()){
                            pd.setMessage(progressText + progress + "%");
                        }
                      }
                });
			}
			
			@Override
			public void onError(int error, final String msg) {
			    EMLog.e("ShowBigImage", "offline file transfer error:" + msg);
			    // A failed transfer leaves a partial temp file, so it is deleted before the
			    // failure image is shown.
			    File file = new File(tempPath);
			    if (file.exists() && file.isFile()) {
			        file.delete();
			    }
			    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!EaseShowBigImageActivity.this.isFinishing()){
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            photoView.setLayoutParams(layoutParams);
                            photoView.setImageResource(R.drawable.chat_image_fail);
                            pd.dismiss();
                        }
                      }
                });
			}
		};
		
		// headers carries the share-secret entry when onCreate was given a non-empty secret.
		EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, headers, callback);
    }
	
	@Override
	public void onBackPressed() {
		if(hasDownloaded)
			setResult(RESULT_OK);
		finish();
	}

	@SuppressLint("NewApi")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views are already inflated when the base
		// activity's onCreate runs.
		setContentView(R.layout.ease_activity_show_big_image);
		super.onCreate(savedInstanceState);
		photoView = (PhotoView) findViewById(R.id.image);
        photoView.setAllowParentInterceptOnEdge(true);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x,float y) {
                Logger.e(x+"==================="+y);
                finish();
            }
        });
		ProgressBar loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		defaultImage = getIntent().getIntExtra("default_image", R.drawable.ease_default_image);
		Uri uri = getIntent().getParcelableExtra("uri");
		// getExtras is dereferenced directly, so the launching Intent must carry extras.
		String remotePath = getIntent().getExtras().getString("remotepath");
		localPath = getIntent().getExtras().getString("localUrl");
		String secret = getIntent().getExtras().getString("secret");
		EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:" + remotePath);

		// show the image if it exist in local path
		if (uri != null && new File(uri.getPath()).exists()) {
			EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// A cached bitmap under this path is shown at once. Otherwise ImageDecodeTask decodes
			// the file in the background at 640x960 while loadLocalPb shows progress.
			bitmap =ImageCache.getInstance().get(uri.getPath());
			if (bitmap == null) {
				ImageDecodeTask task = new ImageDecodeTask(this, uri.getPath(), photoView, loadLocalPb, 640, 960);
				// From API 11, plain execute runs AsyncTasks one at a time, so the thread-pool
				// executor lets this decode run alongside other tasks.
				if (Build.VERSION.SDK_INT > 10) {
	                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
				    task.execute();
				}
			} else {
			    photoView.setImageBitmap(bitmap);
			}
		} else if (remotePath != null) { // download the file from server
			EMLog.d("ShowBigImage", "download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            // The share-secret header is only added when a secret was passed.
            if (!TextUtils.isEmpty(secret)) {
                maps.put("share-secret", secret);
            }
            downloadImage(remotePath, maps);
		} else {
			// With no local file and no remote path, the default image is shown at its natural
			// size.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			photoView.setLayoutParams(layoutParams);
			photoView.setImageResource(defaultImage);
		}
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
