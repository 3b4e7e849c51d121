/*
 * Full-screen image viewer. newInstance packs a list of image addresses and a starting index into
 * the arguments. initView hands them to a ViewPagerShowImg, opens it at that index and keeps the
 * title showing the position as "current of total". Swiping updates currentIndex and the title;
 * tapping any image closes the fragment.
 */
package com.zallaro.group.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.base.SimpleFragment;
import com.zallaro.group.widget.ViewPagerShowImg;

import java.util.ArrayList;

/**
 * @descripe图片预览
 *
 */
public class ShowImgFragment extends SimpleFragment {

    public static ShowImgFragment newInstance(ArrayList<CharSequence> imgUrls, int currentIndex) {
        Bundle bundle = new Bundle();
        bundle.putCharSequenceArrayList("DATA", imgUrls);
        bundle.putInt("CUR", currentIndex);
        ShowImgFragment fragment = new ShowImgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_img;
    }

    ViewPagerShowImg viewPager;

    boolean deletable = false;
    int currentIndex = 0;

    ArrayList<CharSequence> imageList = new ArrayList<>();
    ArrayList<CharSequence> titleList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    /**
     * Shows a 1-based position. With 5 images and currentIndex 2, the format gets 3 and 5.
     */
    private void updateTitle() {
        topBar.setTopTitle(
                String.format(
                        getResources().getString(R.string.common_num_div_num),
                        currentIndex + 1, imageList.size()
                )
        );
    }

    @Override
    protected void initView(View v) {
        initBackButton();

        if (getArguments() != null) {
            imageList = getArguments().getCharSequenceArrayList("DATA");
            currentIndex = getArguments().getInt("CUR");
            // getBoolean returns false when the key is absent, and newInstance does not put an
            // IFDEL entry.
            deletable = getArguments().getBoolean("IFDEL");

        }
        viewPager = (ViewPagerShowImg) v.findViewById(R.id.view_pager);
        // set images
        viewPager.setImages(imageList, true, ImageView.ScaleType.FIT_CENTER);
        // Set before the page listener is attached, so the first title comes from the direct call
        // at the end of initView.
        viewPager.setCurrentItem(currentIndex);

        viewPager.setListener(new ViewPagerShowImg.PageChangeListener() {
            @Override
            public void OnItemChange(int position) {
                currentIndex = position;
                updateTitle();
            }
        });

        viewPager.setImgItemClickListener(new ViewPagerShowImg.ImgItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                pop();
            }
        });
        // The page listener only reports changes, so this call draws the title for the starting
        // image.
        updateTitle();
    }
}
