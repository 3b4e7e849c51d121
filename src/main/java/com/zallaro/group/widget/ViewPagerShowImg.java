/*
 * Pages through pictures given as URLs, one ImageView per page, through an adapter created once in
 * the constructor. setImages replaces the list and scale type, then notifies the adapter. Because
 * getItemPosition reports every page as gone, the pager destroys and rebuilds all pages with the
 * new data. Taps on a page and page changes go out through the two listener interfaces.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures by URL, one a page; tells which page shows and which picture was tapped.
 */
public class ViewPagerShowImg extends ViewPager {

    public interface PageChangeListener {
        void OnItemChange(int position);
    }

    public interface ImgItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Shared by the adapter and setImages; the adapter always reads its size and items from this
     * list.
     */
    private final List<CharSequence> images = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private ImgItemClickListener clickListener;

    public ViewPagerShowImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(scaleType);
                // String.valueOf turns the stored CharSequence into the URL string the loader
                // takes.
                ImageLoader.displayImage(String.valueOf(images.get(position)), image, R.drawable.no_data);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so it may be set after the pages
                        // exist. If it is null, the tap is ignored.
                        if (clickListener != null) clickListener.OnItemClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged discard every current page. Otherwise
                // pages would keep their old picture and scale type after setImages.
                return PagerAdapter.POSITION_NONE;
            }
        });
    }

    /**
     * The pictures to show; zoomable is kept for the callers, the pictures fit the page.
     */
    public void setImages(List<CharSequence> urls, boolean zoomable, ImageView.ScaleType scaleType) {
        images.clear();
        // A null list leaves the pager with no pages.
        if (urls != null) images.addAll(urls);
        this.scaleType = scaleType;
        getAdapter().notifyDataSetChanged();
    }

    public void setImageList(List<CharSequence> urls, boolean zoomable, ImageView.ScaleType scaleType) {
        setImages(urls, zoomable, scaleType);
    }

    public void setListener(final PageChangeListener listener) {
        // Each call adds another page listener, and earlier ones keep firing. The listener must
        // not be null, because it is called without a check.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.OnItemChange(position);
            }
        });
    }

    public void setImgItemClickListener(ImgItemClickListener listener) {
        this.clickListener = listener;
    }
}
