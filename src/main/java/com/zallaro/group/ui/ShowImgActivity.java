/*
 * Full-screen image pager. onCreate reads the image list, the starting index and a delete flag
 * from the intent extras, fills the ViewPagerShowImg with the list scaled to fit, jumps to the
 * starting page and attaches page and item listeners that each receive this activity. updateTitle
 * then shows the position as current over total.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.widget.ViewPagerShowImg;

import java.util.ArrayList;

public class ShowImgActivity extends TopBaseActivity {
    ViewPagerShowImg viewPager;
    boolean showDelete = false;
    int currentIndex = 0;
    ArrayList<CharSequence> imageList = new ArrayList<>();
    ArrayList<CharSequence> captions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);

        // With no extras at all, the defaults stay: an empty list, index 0 and no delete flag.
        if (getIntent().getExtras() != null) {
            imageList = getIntent().getExtras().getCharSequenceArrayList("DATA");
            currentIndex = getIntent().getExtras().getInt("CUR");
            showDelete = getIntent().getExtras().getBoolean("IFDEL");
        }
        if (showDelete) {
        }
        viewPager = (ViewPagerShowImg) findViewById(R.id.activity_show_img_viewpager);
        viewPager.setImageList(imageList, true, ImageView.ScaleType.FIT_CENTER);
        // The start page is set before the page listener is attached.
        viewPager.setCurrentItem(currentIndex);

        viewPager.setListener(new ShowImgPageListener(this));
        viewPager.setImgItemClickListener(new ShowImgItemClickListener(this));
        updateTitle();
    }

    /**
     * Shows a 1-based position: with five images and currentIndex 2, the format receives 3 and 5.
     * Callers must update currentIndex before calling it again.
     */
    final void updateTitle() {
        setTopTitle(String.format(
                getResources().getString(R.string.show_img_title), currentIndex + 1, imageList.size()));
    }
}
