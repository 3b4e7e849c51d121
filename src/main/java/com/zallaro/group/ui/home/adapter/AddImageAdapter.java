/*
 * Shows the picked images followed by one "add" cell while the list is shorter than maxCount.
 * getItemCount and getItemViewType follow the same layout: every position below images.size() is
 * an image cell, and the one extra position is the add cell. Image cells load the compressed local
 * file and report taps with their position and the list. The add cell reports taps through
 * onAddClicked. setImages replaces the backing list and redraws every cell.
 */
package com.zallaro.group.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.widget.SimpleImageView;

import java.util.ArrayList;

public class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UploadTokenModel> images;
    private OnImageActionListener listener;
    /**
     * Upper limit on images. Once images.size() reaches it, the add cell is no longer counted. The
     * field is public and is read on every count and view-type call.
     */
    public int maxCount = 4;

    public AddImageAdapter(ArrayList<UploadTokenModel> images, OnImageActionListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate item_add_image. They differ only in the holder class, which
        // decides the icon and the click behaviour.
        return viewType == 1001 ?
                new HolderAddView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_image, parent, false)) :
                new HolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position indexes images directly. This is valid only for 1002 holders, which
        // getItemViewType assigns only to positions below images.size(). When the list is null or
        // empty, only the add cell exists.
        if (holder instanceof HolderView && images != null && images.size() > 0) {
            UploadTokenModel model = images.get(position);
            FrescoLoader.loadLocalImage(((HolderView) holder).simpleImageView, model.getCompressFilePath(), 80, 80);
            ((HolderView) holder).simpleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClicked(position, images);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Example with maxCount 4: a null list gives 1 (the add cell only), 2 images give 3, and 4
        // or more images give exactly images.size() with no add cell.
        return images == null ? 1 : images.size() >= maxCount ? images.size() : images.size() + 1;
    }

    // 1001: trailing "add" cell, 1002: image cell
    @Override
    public int getItemViewType(int position) {
        // Example with maxCount 4 and 2 images: positions 0 and 1 return 1002 and position 2
        // (greater than 1) returns 1001. With 4 images, every position returns 1002.
        if (images == null || images.size() == 0) {
            return 1001;
        } else if (images.size() < maxCount && position > images.size() - 1) {
            return 1001;
        }
        return 1002;
    }

    public void setImages(ArrayList<UploadTokenModel> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    class HolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.simple_iv)
        SimpleImageView simpleImageView;

        HolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class HolderAddView extends RecyclerView.ViewHolder {

        @BindView(R.id.simple_iv)
        SimpleImageView simpleImageView;

        HolderAddView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            simpleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            simpleImageView.setImageURI("res://xx/" + R.drawable.ic_add_image);
        }


        @OnClick(R.id.simple_iv)
        public void onViewClicked() {
            if (listener != null) {
                listener.onAddClicked();
            }
        }
    }

    public interface OnImageActionListener {
        void onImageClicked(int position, ArrayList<UploadTokenModel> images);

        void onAddClicked();
    }
}
