/*
 * Runs a one-time onboarding pager of four image-and-text pages with an icon indicator, and opens
 * MainActivity when the user drags past the final page. onCreate inflates the layout, binds the
 * views, then builds the page list. The adapter and the page-change listener both read the shared
 * guideModels list, so it is filled before the adapter is set. The Back key is consumed, so a
 * swipe past the last page is the only exit shown here.
 */
package com.zallaro.group.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.base.widget.viewpagerindicator.IconPageIndicator;
import com.zallaro.base.widget.viewpagerindicator.IconPagerAdapter;
import com.zallaro.group.R;
import com.zallaro.group.been.main.GuideModel;
import com.zallaro.group.ui.home.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends AppBaseActivity {

    @BindView(R.id.guide_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.icon_page_view)
    IconPageIndicator iconPageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initPages();
    }

    /**
     * Page data shared by the adapter and the listener; list order is page order, and its size
     * sets both the page count and which position counts as last.
     */
    ArrayList<GuideModel> guideModels;
    private void initPages(){
        guideModels = new ArrayList<>();
        guideModels.add(new GuideModel(R.drawable.guide_bg_1, "星桥全新上线",
                "助力机构发展，为机构提供全方位合作资源"));
        guideModels.add(new GuideModel(R.drawable.guide_bg_2, "才艺机构专属交流圈",
                "机构经营相互交流，资源互补，共同成长"));
        guideModels.add(new GuideModel(R.drawable.guide_bg_3, "艺术考级“一站式”服务",
                "国内首家在线艺术考级服务平台，方便便捷"));
        guideModels.add(new GuideModel(R.drawable.guide_bg_4, "聚合资源助机构发掘商机",
                "为机构提供高品质活动、赛事、游学服务资源"));
        GuidePagerAdapter mAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Set by onPageSelected whenever the selected page changes, so it stays false until
            // the last page is reached.
            private boolean onLastPage = false;
            // True only while the scroll state is DRAGGING; the IDLE and SETTLING states clear it.
            private boolean dragging=false;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // A drag while the last page is selected with a zero pixel offset means the user
                // is pushing past the end, where the pager has nowhere to move; both flags are
                // reset so this fires once.
                if (onLastPage && dragging && positionOffsetPixels == 0) {
                    openMain();
                    onLastPage = false;
                    dragging=false;
                }
            }

            @Override
            public void onPageSelected(
                    int position) {
                // With the four models above, only position 3 marks the last page.
                onLastPage = position == guideModels.size() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dragging=(ViewPager.SCROLL_STATE_DRAGGING == state);
            }
        });
        // Attached after setAdapter, so the pager already has its adapter and page count.
        iconPageView.setViewPager(mViewPager);
    }

    public void openMain(){
        startActivity(new Intent(this,MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the guide cannot be dismissed this way.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Feeds GuideFragment pages from guideModels; FragmentPagerAdapter calls getItem only when the
     * fragment manager holds no fragment for that position.
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GuideFragment.newInstance(guideModels.get(position));
        }

        @Override
        public int getCount() {
            return guideModels.size();
        }

        @Override
        public int getPageIconResId(int position) {
            // Every page reports the same indicator drawable.
            return R.drawable.bg_guide_indicator;
        }
    }
}
