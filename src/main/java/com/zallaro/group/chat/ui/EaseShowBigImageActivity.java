/*
 * Full-screen zoomable viewer for one chat image. onCreate reads the intent extras and picks the
 * first source that applies: an existing local file named by the uri extra (taken from ImageCache
 * or decoded in the background), a remote path downloaded to a temporary file beside localUrl, or
 * the default drawable. The download path shows a spinner dialog and hands the work to
 * DownloadCallback. onBackPressed reports RESULT_OK when isDownloaded is true.
 */
package com.zallaro.group.chat.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.zallaro.group.R;
import com.zallaro.group.ui.chat.activity.EaseBaseActivity;
import com.zallaro.group.ui.chat.cache.ImageCache;
import com.zallaro.group.ui.chat.task.ImageDecodeTask;
import com.zallaro.group.widget.photoview.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EaseShowBigImageActivity extends EaseBaseActivity {

	ProgressDialog pd;
	PhotoView photoView;
	
	/**
	 * Fallback drawable; onCreate replaces it with the default_image extra, which itself falls
	 * back to the same resource.
	 */
	int default_res=R.drawable.ease_default_image;
	String localFilePath;
	Bitmap bitmap;
	boolean isDownloaded;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_show_big_image);
		super.onCreate(savedInstanceState);
		
		photoView = (PhotoView) findViewById(R.id.image);
		photoView.setAllowParentInterceptOnEdge(true);
		photoView.setOnPhotoTapListener(new PhotoTapListener(this));
		ProgressBar loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		default_res = getIntent().getIntExtra("default_image", R.drawable.ease_default_image);
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotepath = getIntent().getExtras().getString("remotepath");
		localFilePath = getIntent().getExtras().getString("localUrl"); 
		String secret = getIntent().getExtras().getString("secret");
		EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:" + remotepath);
		
		// The uri branch wins only when the file it points to exists; a uri to a missing file
		// falls through to the remote or default branch.
		if (uri != null && new File(uri.getPath()).exists()) {
            EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // A cache hit is shown at once. A miss is decoded in an ImageDecodeTask with the
            // progress bar attached.
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                ImageDecodeTask imageLoadTask = new ImageDecodeTask(EaseShowBigImageActivity.this, uri.getPath(), photoView, loadLocalPb, 640, 960);
                // From API 11 on, plain execute runs tasks one at a time, so the decode goes to
                // the thread pool instead of waiting behind other tasks.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    imageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    imageLoadTask.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }
        } else if (remotepath != null) { // comes from online
            EMLog.d("ShowBigImage", "download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            // The share-secret header is sent only for a non-empty secret; a null or empty secret
            // leaves the map empty.
            if (!TextUtils.isEmpty(secret)) {
                maps.put("share-secret", secret);
            }
            downloadRemoteImage(remotepath, maps);
        } else {   
            // With no usable source, the default image is shown at its own size rather than the
            // layout's size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            photoView.setLayoutParams(params);
            photoView.setImageResource(default_res);
        }
		photoView.setOnClickListener(new ImageClickListener(this));
	}
	
	private void downloadRemoteImage(String remotepath, Map<String, String> maps){
	    String str1 = getResources().getString(R.string.Download_the_pictures);
        // The dialog ignores touches outside it, so it stays up while the download runs.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(str1);
        pd.show();
        File saveFile = new File(localFilePath);
        // The download goes to a temp_ file in localUrl's folder, e.g. /sdcard/chat/a.jpg gives
        // /sdcard/chat/temp_a.jpg, and DownloadCallback receives that same path.
        String filepath = saveFile.getParent() + "/" + "temp_" + saveFile.getName();
        EMCallBack callback = new DownloadCallback(this, filepath);
        EMClient.getInstance().chatManager().downloadFile(remotepath, filepath, maps, callback);
	}

	@Override
	public void onBackPressed() {
	    // RESULT_OK is set only when isDownloaded is true; otherwise the caller gets the default
	    // result.
	    if(isDownloaded)
	        setResult(RESULT_OK);
	    finish();
	}

}
