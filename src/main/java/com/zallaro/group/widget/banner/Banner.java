/*
 * An image carousel that wraps a ViewPager filling the frame. setImages copies the items and
 * installs a new adapter; each page view is made by the image loader's createImageView and filled
 * by its displayImage. Auto-play posts the nextPage runnable through the scheduler every 3000 ms,
 * and nextPage reposts itself after moving one page on. The image loader must be set before
 * setImages, since the adapter calls it for every page.
 */
package com.zallaro.group.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallaro.group.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per item of setImages (made and filled by the image loader), moving
 * on by itself every few seconds while auto-play runs.
 */
public class Banner extends FrameLayout {
    private static final int DELAY = 3000;
    private final ViewPager viewPager;
    private final RunnableScheduler scheduler = new RunnableScheduler();
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private boolean autoPlay;

    /**
     * Advances one page and wraps to the first. For example, with 3 images and page 2 showing, (2
     * + 1) % 3 = 0. With 0 or 1 image it does not move but still reposts itself, so the cycle
     * keeps running.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            scheduler.postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Replaces all items and builds a fresh adapter, so every page is recreated. If auto-play is
     * on, the delay restarts from this call.
     */
    public Banner setImages(List<?> items) {
        images.clear();
        if (items != null) {
            images.addAll(items);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Page views come from the image loader, so the loader decides their type. The
                // adapter only sizes them to fill the pager.
                View view = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(position), view);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing the pending post first keeps repeated starts from queueing two runnables that
        // would advance twice per interval.
        scheduler.removeCallbacks(nextPage);
        scheduler.postDelayed(nextPage, DELAY);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        scheduler.removeCallbacks(nextPage);
    }
}
