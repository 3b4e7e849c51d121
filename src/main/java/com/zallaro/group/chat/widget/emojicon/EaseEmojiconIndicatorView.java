/*
 * Draws a centred row of page dots, and exactly one dot shows the selected bitmap. init builds one
 * dot per page and highlights dot 0. switchIndicator and selectTo move the highlight, and
 * updateIndicator hides surplus dots or appends new ones when the page count changes. Every dot
 * shares the two bitmaps decoded in setup. Those bitmaps are recycled on detach and decoded again
 * on attach, and each dot's state is recovered by comparing its current bitmap with the old
 * selected one. init must run before switchIndicator or selectTo, since both read the list it
 * creates.
 */
package com.zallaro.group.chat.widget.emojicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hyphenate.util.DensityUtil;
import com.zallaro.group.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下方的indicator
 * 
 */
public class EaseEmojiconIndicatorView extends LinearLayout {
    /**
     * Inner ImageView of each dot in display order, so index i is the dot for page i. Null until
     * init runs; updateIndicator does nothing while it is null.
     */
    private List<ImageView> indicatorViews;
    private Bitmap selectedBitmap;
    private Bitmap unselectedBitmap;
    /**
     * Starts as 12 in dp units. setup converts it to pixels once, so after construction it holds
     * pixels and sizes each dot's square cell.
     */
    private int indicatorSize = 12;
    private Context context;

    public EaseEmojiconIndicatorView(Context context) {
        this(context, null);
    }

    public EaseEmojiconIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public EaseEmojiconIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        this(context, null);
    }

    private void setup(Context context, AttributeSet attrs) {
        this.context = context;
        indicatorSize = DensityUtil.dip2px(context, indicatorSize);
        // The two bitmaps are decoded once and shared by every dot, so recycling them affects all
        // dots at the same time.
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_dot_emojicon_selected);
        unselectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_dot_emojicon_unselected);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Repaints only the two given dots and leaves the others alone. oldIndex must be the dot that
     * is currently highlighted, or two dots end up selected. Either index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void switchIndicator(int oldIndex, int newIndex) {
        ImageView oldIndicator = indicatorViews.get(oldIndex);
        ImageView newIndicator = indicatorViews.get(newIndex);

        oldIndicator.setImageBitmap(unselectedBitmap);
        newIndicator.setImageBitmap(selectedBitmap);
    }

    /**
     * Each dot is an ImageView centred in a RelativeLayout that is indicatorSize pixels square, so
     * the bitmap sits in the middle of a fixed cell. With pageSize 0 the list stays empty and no
     * views are added.
     */
    public void init(int pageSize) {
        indicatorViews = new ArrayList<>();

        for (int i = 0; i < pageSize; i++) {
            RelativeLayout layout = new RelativeLayout(context);
            LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            ImageView indicatorView = new ImageView(context);
            if (i == 0) {
                indicatorView.setImageBitmap(selectedBitmap);
                layout.addView(indicatorView, iconParams);
            } else {
                indicatorView.setImageBitmap(unselectedBitmap);
                layout.addView(indicatorView, iconParams);
            }

            addView(layout, layoutParams);
            indicatorViews.add(indicatorView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps recycled on an earlier detach are decoded again and handed back to the dots.
        if ((selectedBitmap != null && selectedBitmap.isRecycled())
                || (unselectedBitmap != null && unselectedBitmap.isRecycled())) {
            // The old selected bitmap is kept so that each dot's drawable can be compared with it
            // by identity once the field points at the new decode.
            Bitmap oldSelected = selectedBitmap;
            selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_dot_emojicon_selected);
            unselectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_dot_emojicon_unselected);
            if (indicatorViews != null) {
                for (ImageView indicatorView : indicatorViews) {
                    Drawable drawable = indicatorView.getDrawable();
                    // A dot counts as selected only if it still shows that exact bitmap object.
                    // Any other drawable, including one that is not a BitmapDrawable, gets the
                    // unselected bitmap.
                    boolean selected = drawable instanceof BitmapDrawable
                            && ((BitmapDrawable) drawable).getBitmap() == oldSelected;
                    indicatorView.setImageBitmap(selected ? selectedBitmap : unselectedBitmap);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both shared bitmaps are recycled here. onAttachedToWindow checks isRecycled on either
        // one and decodes both again, so the two stay in step.
        if (selectedBitmap != null) {
            selectedBitmap.recycle();
        }
        if (unselectedBitmap != null) {
            unselectedBitmap.recycle();
        }
    }

    /**
     * Clears every dot and then highlights index, so unlike switchIndicator it needs no previous
     * index. An index out of range throws only after all the dots have been cleared.
     */
    public void selectTo(int index) {
        for (ImageView indicatorView : indicatorViews) {
            indicatorView.setImageBitmap(unselectedBitmap);
        }
        indicatorViews.get(index).setImageBitmap(selectedBitmap);
    }

    /**
     * Dots are never removed, only hidden. GONE is set on both the image and its container, so
     * hidden dots take no space. Example: with 5 dots, pageSize 3 hides dots 3 and 4; a later
     * pageSize 7 shows all five and appends two.
     */
    public void updateIndicator(int pageSize) {
        if (indicatorViews != null) {
            for (int i = 0; i < indicatorViews.size(); i++) {
                if (i >= pageSize) {
                    indicatorViews.get(i).setVisibility(GONE);
                    ((View) indicatorViews.get(i).getParent()).setVisibility(GONE);
                } else {
                    indicatorViews.get(i).setVisibility(VISIBLE);
                    ((View) indicatorViews.get(i).getParent()).setVisibility(VISIBLE);
                }
            }

            // Missing dots are added visible and unselected.
            if (pageSize > indicatorViews.size()) {
                // The count uses the full list size, including dots that were hidden earlier; the
                // loop above has just made all of those visible.
                int addSize = pageSize - indicatorViews.size();
                for (int i = 0; i < addSize; i++) {
                    RelativeLayout layout = new RelativeLayout(context);
                    LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
                    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ImageView indicatorView = new ImageView(context);
                    indicatorView.setImageBitmap(unselectedBitmap);
                    layout.addView(indicatorView, iconParams);

                    layout.setVisibility(VISIBLE);
                    indicatorView.setVisibility(VISIBLE);

                    addView(layout, layoutParams);
                    indicatorViews.add(indicatorView);
                }
            }
        }
    }

}
