/*
 * Shows a three-column grid of picked images followed by an add cell, holding up to a set number
 * of pictures. The outer view owns the items list and the error flag, and the inner adapter reads
 * both on every redraw. Each change therefore goes through addImg, removeImg or showError, which
 * update the state and then call refresh. Tapping the add cell only notifies the Listener, and the
 * caller is expected to pass the chosen picture back through addImg. Tapping a delete badge
 * removes that item and then calls onItemRemoved.
 */
package com.zallaro.group.ui.reward.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zallaro.group.R;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ViewPicUpload extends MyGridView {


    /**
     * Upper bound on grid cells, the add cell included. With the default of 2 the grid shows
     * either one image plus the add cell or two images and no add cell.
     */
    int maxCount = 2;
    PicAdapter adapter;
    List<PicItem> items;
    Listener listener;
    /**
     * Set by showError and cleared by any add or remove. While true, the add cell is drawn with
     * the error background.
     */
    boolean error = false;

    public ViewPicUpload(Context context) {
        super(context);
        init();
    }

    public ViewPicUpload(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPicUpload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The adapter receives the same list instance as items, so addImg and removeImg edit the
     * adapter's data directly and only need refresh to redraw.
     */
    private void init() {
        items = new ArrayList<>();
        setNumColumns(3);
        setSelector(android.R.color.transparent);
        adapter = new PicAdapter();
        setAdapter(adapter);
        adapter.setData(items);
    }

    public void showError() {
        error = true;
        adapter.refresh();
    }

    public void addImg(PicItem picItem) {
        error = false;
        items.add(picItem);
        adapter.refresh();
    }

    /**
     * Returns the live backing list rather than a copy, and getResult returns that same list;
     * edits made through it are not redrawn until something refreshes the adapter.
     */
    public List<PicItem> getData() {
        return items;
    }

    public Listener getOpareLinstener() {
        return listener;
    }

    public List<PicItem> getResult() {
        return items;
    }

    /**
     * List.remove matches through PicItem's inherited equals, which is identity, so only the exact
     * instance bound to the tapped cell is removed. The listener is told after the grid has been
     * refreshed.
     */
    public void removeImg(PicItem item) {
        error = false;
        items.remove(item);
        adapter.refresh();
        if (listener != null) {
            listener.onItemRemoved();
        }
    }

    /**
     * Does not refresh by itself; getCount and getView read the new cap at the next redraw.
     */
    public void setMax(int max) {
        this.maxCount = max;
    }

    public void setOpareLinstener(Listener opareLinstener) {
        this.listener = opareLinstener;
    }

    /**
     * getView hands remotePath to the image loader; this class never reads localPath.
     */
    public static class PicItem {
        public String remotePath;
        public String localPath;
    }

    public interface Listener {
        void onAddClick();
        void onItemRemoved();
    }

    public class PicAdapter extends BaseAdapter {

        List<PicItem> data;

        @Override
        public int getCount() {
            // one extra cell for the add button, capped at the maximum
            int count = 0;
            if (data != null && data.size() != 0) count = data.size();
            count++;
            // Worked example with maxCount 2: zero items gives 1 cell, one item gives 2 cells, and
            // two items gives 3, capped to 2, so the add cell drops out once the list is full.
            return count >= maxCount ? maxCount : count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            int size;
            // New cells are inflated as a fixed 82dp square and wired once. Their click handlers
            // read per-bind state from tags, so recycled cells need no rewiring.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_view_pic_upload, null);
                size = DensityUtils.dip2px(getContext(), 82.0F);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.img_iv);
                holder.deleteView = view.findViewById(R.id.del_iv);
                holder.addView = view.findViewById(R.id.img_add);
                // The delete view carries the holder as its tag, and holder.item is reassigned on
                // every bind, so a recycled cell removes whichever item it currently shows.
                holder.deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取holder
                        ViewHolder holder = (ViewHolder) v.getTag();
                        removeImg(holder.item);
                    }
                });
                holder.addView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                            listener.onAddClick();
                    }
                });
                view.setTag(holder);

                // 保存数据
                holder.deleteView.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // The cell right after the last item becomes the add button, but only while there is
            // room. For example, with maxCount 3 and two items, position 2 is the add cell and
            // positions 0 and 1 show images.
            if (items.size() == position && maxCount > items.size()) { // add button
                holder.item = null;
                holder.imageView.setVisibility(View.GONE);
                holder.addView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.GONE);
                // Resource 0 clears the background, so the error frame disappears once error is
                // reset and the cell is rebound.
                int edit = error ? R.drawable.bg_edit_error : 0;
                holder.addView.setBackgroundResource(edit);
                holder.addView.setClickable(maxCount > items.size());
                holder.addView.setSelected(!(maxCount > items.size()));
            } else { // image pic
                holder.imageView.setVisibility(View.VISIBLE);
                holder.addView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
                // set data
                holder.item = data.get(position);
                // Rounds corners to 4dp and decodes as RGB_565, using one placeholder image for an
                // empty URI, for loading and for failure.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageForEmptyUri(R.drawable.ease_default_image)
                        .showImageOnFail(R.drawable.ease_default_image)
                        .showImageOnLoading(R.drawable.ease_default_image)
                        .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(getContext(), 4.0F)))
                        .build();
                ImageLoader.displayImage(holder.item.remotePath, holder.imageView,options);
            }
            return view;
        }


        public void setData(List<PicItem> data) {
            this.data = data;
            refresh();
        }

        /**
         * notifyDataSetChanged makes the grid call getCount and getView again, which re-read
         * items, maxCount and error.
         */
        public void refresh() {
            synchronized (this) {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Per-cell state stored as the cell's tag. item is null while the cell shows the add button.
     */
    public class ViewHolder {
        public PicItem item;
        public View deleteView;
        public View addView;
        public ImageView imageView;
    }



}
