/*
 * Closes the image viewer when any image in the pager is tapped; the tapped position is not used.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.ViewPagerShowImg;

class ShowImgItemClickListener implements ViewPagerShowImg.ImgItemClickListener {
    private final ShowImgActivity activity;

    ShowImgItemClickListener(ShowImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(int position) {
        activity.finish();
    }
}
