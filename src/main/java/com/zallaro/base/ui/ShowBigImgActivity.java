/*
 * Full-screen image viewer in which a pager of zoomable Fresco views shows local paths or URLs
 * received in the intent, starting at a given index. Intent flags decide whether a toolbar with an
 * n/total counter, a dot indicator and a delete menu item appear. When deleting is enabled, each
 * removal edits the same list that the pager adapter reads, and finish() returns the remaining
 * list as the result. Tapping an image closes the viewer with a zoom-out transition.
 */
package com.zallaro.base.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zallaro.base.R;
import com.zallaro.base.utils.StatusBarUtils;
import com.zallaro.base.widget.viewpagerindicator.CirclePageIndicator;
import com.zallaro.base.widget.zoomview.DoubleTapZoomListener;
import com.zallaro.base.widget.zoomview.MultiTouchViewPager;
import com.zallaro.base.widget.zoomview.OnPhotoTapListener;
import com.zallaro.base.widget.zoomview.OnViewTapListener;
import com.zallaro.base.widget.zoomview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

public class ShowBigImgActivity extends AppBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.zoom_view_pager)
    MultiTouchViewPager zoomViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Index of the page shown first, taken from the CUR extra; it is not updated as the user
     * changes pages.
     */
    private int currentPosition = 0;

    /**
     * Paths or URLs shown by the pager. Each adapter keeps a reference to this same list, and
     * deletions remove entries from it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Display options read from the HasToolBar, HasDelMenu and Indicator extras; these defaults
     * apply when no extras arrive.
     */
    boolean showToolbar = false;
    boolean showDeleteMenu = false;
    boolean showIndicator = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bigimage);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.pickerview_topbar_title));
        ButterKnife.bind(this);
        // Each extra has its own default: no toolbar, no delete menu, indicator shown, and index 0
        // when CUR is absent.
        if (getIntent().getExtras() != null) {
            imagePaths = getIntent().getExtras().getStringArrayList("DATA");
            currentPosition = getIntent().getExtras().getInt("CUR");
            showToolbar = getIntent().getExtras().getBoolean("HasToolBar", false);
            showDeleteMenu = getIntent().getExtras().getBoolean("HasDelMenu", false);
            showIndicator = getIntent().getExtras().getBoolean("Indicator", true);
        }
        // With no images, the pager is never given an adapter.
        if (imagePaths.size() == 0) return;
        setupViewPager();
    }

    private void setupViewPager() {
        //toolbar设置
        if (showToolbar) {
            // An id of 0 leaves the action-bar title empty, because the page counter goes into
            // toolbarTitle instead.
            setToolbarTitle(toolbar, 0);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        //ViewPager设置
        MultiTouchViewPager viewPager = zoomViewPager;
        // The indicator appears only when there are two or more images and it is allowed.
        // Otherwise it is hidden, and the page listener is set on the pager directly instead of
        // through the indicator.
        if (imagePaths.size() > 1 && showIndicator) {
            final DraweePagerAdapter draweePagerAdapter = new DraweePagerAdapter(imagePaths);
            viewPager.setAdapter(draweePagerAdapter);
            //ViewpagerIndicator设置
            final float density = getResources().getDisplayMetrics().density;
            // Dot sizes scale with screen density: at density 2.0 the radius is 3*2+1 = 7 px and
            // the stroke is 20 px.
            indicator.setRadius(3 * density + 1);
            indicator.setPageColor(0xFFFFFFFF);
            indicator.setFillColor(getResources().getColor(R.color.colorAccent));
            indicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
            indicator.setStrokeWidth(10 * density);
            indicator.setViewPager(zoomViewPager);
            //页面滑动监听
            indicator.setOnPageChangeListener(pageChangeListener);
        } else {
            indicator.setVisibility(View.GONE);
            DraweePagerAdapter draweePagerAdapter = new DraweePagerAdapter(imagePaths);
            viewPager.setAdapter(draweePagerAdapter);
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
        // Applies the CUR index after the adapter is set; for example, CUR 2 with five images
        // opens the third page and the title reads 3/5.
        viewPager.setCurrentItem(currentPosition);
        //toolbar的中间文字
        if (showToolbar) {
            toolbarTitle.setText((currentPosition + 1) + "/" + imagePaths.size());
        }
    }

    /**
     * Only page selection is handled: it rewrites the counter from the pager's current item when
     * the toolbar is shown.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override public void onPageSelected(int position) {
            if(showToolbar) {
                toolbarTitle.setText((zoomViewPager.getCurrentItem()+1)+"/"+imagePaths.size());
            }
        }

        @Override public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The list is returned as the result only when deleting was possible, so the caller can
     * replace its own list. The zoom-out animation is requested right after super.finish().
     */
    @Override public void finish() {
        if (showDeleteMenu) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("DATA", imagePaths));
        }
        super.finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }

    /**
     * Returns true so that the menu is shown, even when the delete item is not added.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        if (showDeleteMenu) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_delete) {
            // The pager's current item still refers to the old list index here, so it names the
            // page being deleted.
            imagePaths.remove(zoomViewPager.getCurrentItem());
            if (imagePaths.size() == 0) {
                finish();
            } else {
                // Shows the page before the deleted one, clamped to 0. Deleting index 2 of four
                // leaves three images and opens index 1 as 2/3; deleting index 0 stays on index 0
                // and shows 1/3.
                int position = zoomViewPager.getCurrentItem() - 1;
                if(position < 0){
                    position = 0;
                }
                // A new adapter is installed so the pager rebuilds its pages for the shortened
                // list instead of keeping views created for the old positions.
                zoomViewPager.setAdapter(new DraweePagerAdapter(imagePaths));
                if (showToolbar) {
                    toolbarTitle.setText((position + 1) + "/" + imagePaths.size());
                }
                zoomViewPager.setCurrentItem(position);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter whose page objects are the PhotoDraweeView instances themselves, so isViewFromObject
     * compares by identity and destroyItem removes that view from the container.
     */
    public class DraweePagerAdapter extends PagerAdapter {
        private ArrayList<String> imageUrls;

        public DraweePagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override public int getCount() {
            return imageUrls.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            //进度条
            Drawable res = getResources().getDrawable(R.drawable.load_progress_4);
            assert res != null;
            AutoRotateDrawable autoRotateDrawable = new AutoRotateDrawable(res, 500);
            //占位图
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            // Each page gets its own hierarchy, with a fit-centred placeholder and a rotating
            // progress image.
            GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(R.drawable.mis_default_error, ScalingUtils.ScaleType.FIT_CENTER)
                                                         .setProgressBarImage(autoRotateDrawable)
                                                         .build();
            final PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext(), hierarchy);
            photoDraweeView.setOnDoubleTapListener(new DoubleTapZoomListener(photoDraweeView.getAttacher(), 3.0f));
            // The view stays disabled while loading and is re-enabled when the final image arrives
            // or the load fails.
            photoDraweeView.setEnabled(false);
            //加载图片
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            String path = imageUrls.get(position);
            Uri uri = path.contains("http") || path.contains("file://") ? Uri.parse(path) : Uri.fromFile(new File(path));
            controllerBuilder.setUri(uri);
            controllerBuilder.setOldController(photoDraweeView.getController());
            controllerBuilder.setControllerListener(new BaseControllerListener() {

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // Casts the untyped callback argument to ImageInfo before handling it.
                    onFinalImage(id, (ImageInfo) imageInfo, animatable);
                }

                public void onFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // Once the image is known, update() gives the zoom view its width and height.
                    if (imageInfo != null) {
                        photoDraweeView.setEnabled(true);
                        photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    photoDraweeView.setEnabled(true);
                }
            });
            photoDraweeView.setController(controllerBuilder.build());
            // The photo-tap and view-tap callbacks both finish the activity.
            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // If adding the view fails, the exception is printed and the view is still returned as
            // the page object.
            try {
                container.addView(photoDraweeView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoDraweeView;
        }
    }
}
