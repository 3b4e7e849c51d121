/*
 * Supplies a grid with one ImageView per CoursePicsModel and loads each picture's uri through
 * ImageLoader, with no_data as the fallback drawable.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.model.CoursePicsModel;
import com.zallaro.group.util.ImageLoader;

import java.util.List;

/**
 * A course's pictures in a grid.
 */
public class CoursePicAdapter extends BaseAdapter {
    private final Context context;
    private final List<CoursePicsModel> pics;

    public CoursePicAdapter(Context context, List<CoursePicsModel> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public CoursePicsModel getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The convert view is cast directly, so the grid must hand back only views that this
        // adapter created.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // Converts 96 density-independent pixels to pixels, e.g. 192 at a density of 2.0; the
            // width fills the column, and the crop keeps every cell the same height.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.displayImage(getItem(position).getUri(), image, R.drawable.no_data);
        return image;
    }
}
