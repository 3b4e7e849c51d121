/*
 * Shows a swipeable series of five full-screen guide images and, half a second after the enter
 * image is tapped, runs GuideEnterRunnable. init builds one stretched ImageView per drawable id
 * into pageViews and then installs GuidePagerAdapter and the page listener, so the pages exist
 * before the adapter is set.
 */
package com.zallaro.group.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.util.DebugUtil;
import com.zallaro.group.util.ImageLoaderUtil;

import java.util.ArrayList;

public class GuideActivity extends Activity implements View.OnClickListener {

    ViewPager viewPager;
    /**
     * One view per guide page, in the same order as guideImages.
     */
    ArrayList<View> pageViews = new ArrayList<>();
    ImageView enterButton;
    private int guideImages[] = new int[]{R.drawable.pic_slide_infopic, R.drawable.pic_slide_group,
            R.drawable.pic_slide_course, R.drawable.pic_slide_course_share, R.drawable.pic_slide_register};
    /**
     * Built when the activity object is constructed, before onCreate runs.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

    private void setupViewPager() {
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Adds one page per id in array order and only then attaches the adapter.
     */
    public void init(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            DebugUtil.dxw(ids[i]);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoaderUtil.display("", imageView, ids[i]);
            // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imageView);
        }
        setupViewPager();
    }

    @Override
    public void onClick(View v) {
        // Each tap creates a new Handler and schedules its own GuideEnterRunnable 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new GuideEnterRunnable(this), 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_old);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        enterButton = (ImageView) findViewById(R.id.enter_btn);

        init(guideImages);

        enterButton.setOnClickListener(this);
    }
}
