/*
 * Shows a list of pictures as a horizontal row of square ImageViews. setData clears the row, adds
 * one cropped 72 dp view per image with a right margin of an eighth of that size, and hands each
 * view to ImageLoader.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallaro.group.R;
import com.zallaro.group.model.studentmanage.ImgModel;
import com.zallaro.group.util.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of a comment, in a row.
 */
public class ViewCommentImg extends LinearLayout {

    public ViewCommentImg(Context context) {
        this(context, null);
    }

    public ViewCommentImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(ArrayList<ImgModel> images) {
        removeAllViews();
        // Converts 72 dp to pixels for this screen. At a density of 2 this gives 144 px, and the
        // margin below becomes 18 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        for (ImgModel image : images) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 8;
            addView(view, params);
            ImageLoader.display(image.getUri(), view, R.drawable.no_data);
        }
    }
}
