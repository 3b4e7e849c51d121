/*
 * Shows up to nine images in a grid of square cells. setImagesData creates an ImageView per item
 * through the adapter, wires taps back to it, and asks it to load each image. onMeasure and
 * onLayout use cellSize for a three-column grid, and the cell is larger when there is only one
 * image. The adapter must be set before setImagesData.
 */
package com.zallaro.group.widget.gridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in square cells, three to a row (one image takes two cells' width), with a
 * small gap; taps go to the adapter.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> data = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A gap of 4 dp in pixels, for example 12 px at a density of 3.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        // Keeps at most the first nine items. subList is a view of the caller's list, not a copy.
        // With no items the view is hidden.
        data = list == null ? new ArrayList<T>() : list.subList(0, Math.min(MAX, list.size()));
        setVisibility(data.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            final ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter gets the tapped index and the same data list the grid shows.
                    adapter.onItemImageClick(getContext(), imageView, index, data);
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, data.get(i));
        }
    }

    private int cellSize(int width) {
        int cells = data.size() == 1 ? 2 : COLUMNS;
        // Worked example: width 300 and gap 12. A single image gets (300 - 12) * 2 / 3 = 192;
        // otherwise each cell is (300 - 24) / 3 = 92.
        return data.size() == 1 ? (width - gap) * 2 / COLUMNS : (width - gap * (cells - 1)) / cells;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int size = cellSize(width);
        // Rows round up, so 4 images make 2 rows and a height of 2 * 92 + 12 plus padding.
        int rows = (data.size() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // Column is i % 3 and row is i / 3, so 4 images lay out as three in the first row and
            // one in the second.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
