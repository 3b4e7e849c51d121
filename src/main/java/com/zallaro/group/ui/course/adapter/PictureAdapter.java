/*
 * Backs a grid of course pictures. getView reuses the passed-in ImageView when there is one and
 * loads each picture's uri into it through ImageLoader, with a default drawable passed along.
 */
package com.zallaro.group.ui.course.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.model.course.CoursePicsModel;
import com.zallaro.group.util.ImageLoader;

import java.util.List;

/**
 * Pictures of a course, one square image per grid cell.
 */
public class PictureAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<CoursePicsModel> pics;

    public PictureAdapter(Activity activity, List<CoursePicsModel> pics) {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever returns ImageViews, so any recycled view here
        // came from this adapter.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(activity);
            // The size is fixed when the cell is first made. A third of the parent's width gives
            // three columns, e.g. a 1080 px parent yields 360 px squares. Before layout the width
            // is 0, and the cell falls back to wrap_content.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.loadImage(pics.get(position).getUri(), image, R.drawable.ease_default_image);
        return image;
    }
}
