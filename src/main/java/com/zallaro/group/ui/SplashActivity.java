/*
 * Splash screen that shows the splash drawable through Universal Image Loader with memory and disk
 * caching off. The same drawable is used as the placeholder while loading, for an empty address
 * and on failure. It then posts a runnable, given this activity, to run three seconds later.
 */
package com.zallaro.group.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallaro.group.R;

public class SplashActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ImageView splashLogo = (ImageView) findViewById(R.id.layout_logo);
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.splash)
				.showImageOnFail(R.drawable.splash)
				.showImageOnLoading(R.drawable.splash).build();
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.splash, splashLogo, options);

		// A Handler created here in onCreate is bound to the main looper, so the runnable runs on
		// the UI thread after 3000 ms.
		new Handler().postDelayed(new SplashFinishRunnable(this), 3000);

	}

}
