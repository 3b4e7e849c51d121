/*
 * Records the page the viewer moved to and refreshes the title; the index is stored before
 * updateTitle is called.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.ViewPagerShowImg;

class ShowImgPageListener implements ViewPagerShowImg.PageChangeListener {
    private final ShowImgActivity activity;

    ShowImgPageListener(ShowImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemChange(int position) {
        activity.currentIndex = position;
        activity.updateTitle();
    }
}
