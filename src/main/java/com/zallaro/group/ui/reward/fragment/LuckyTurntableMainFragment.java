/*
 * Hosts three LuckyTurntableFragment tabs for one luckyType and passes EventBus messages between
 * them. When a tab posts "SwitchPagerStart" or "SwitchPagerEnd", this fragment moves the pager to
 * the next tab and posts "pageUpdateStart" or "pageUpdateEnd" so that tab refreshes. A RewardEvent
 * hands the fragment it carries to start. Registration happens in initView and is removed in
 * onDestroyView.
 */
package com.zallaro.group.ui.reward.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.SimpleMsgFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.event.RewardEvent;
import com.zallaro.group.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

/**
 * Class overview:有奖转盘主页
 */


public class LuckyTurntableMainFragment extends SimpleMsgFragment {
    private ViewPager viewPager;
    /**
     * A value of 1 or 2 picks the title, and any other value leaves the title unset. It is also
     * passed to every tab.
     */
    private int luckyType;

    public static LuckyTurntableMainFragment newInstance(int luckyType) {
        Bundle args = new Bundle();
        args.putInt("luckyType", luckyType);
        LuckyTurntableMainFragment fragment = new LuckyTurntableMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Registration is guarded so a repeated initView does not register twice; onDestroyView
        // removes it again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initBackButton();
        if(luckyType == 1){
            setTitle(R.string.lucky_titlle1);
        }else if(luckyType == 2){
            setTitle(R.string.lucky_titlle2);
        }


        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabs.setTextColorResource(R.color.textcolor_66);
        tabs.setIndicatorColorResource(R.color.order_top_h);
        tabs.setLinePading(DensityUtils.dp2px(_mActivity,22.0f));
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_home;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt without a default returns 0 when the key is missing, which leaves the title
        // unset.
        luckyType = getArguments().getInt("luckyType");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RewardEvent event) {
        start(event.fragment);
    }


    public void onEventMainThread(String event) {
        if ("SwitchPagerStart".equals(event)) {
            // Pager position 1 is the tab with tabIndex 2, which reacts to "pageUpdateStart".
            viewPager.setCurrentItem(1);
            EventBus.getDefault().post("pageUpdateStart");
        } else if ("SwitchPagerEnd".equals(event)) {
            // Pager position 2 is the tab with tabIndex 3, which reacts to "pageUpdateEnd".
            viewPager.setCurrentItem(2);
            EventBus.getDefault().post("pageUpdateEnd");
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child FragmentManager has no fragment for
     * that position, so the arguments are fixed when each tab is first created.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"未开始", "已开始", "已结束"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private Bundle createArguments(int position) {
            Bundle args = new Bundle();
            args.putString("tabName", tabTitles[position]);
            // Position 0 becomes tabIndex 1, which LuckyTurntableFragment sends as status 1 and
            // uses to decide which events it handles.
            args.putInt("tabIndex", position + 1);
            args.putInt("luckyType", luckyType);
            return args;
        }

        @Override
        public Fragment getItem(int position) {
            return Fragment.instantiate(_mActivity, LuckyTurntableFragment.class.getName(), createArguments(position));
        }

        @Override
        public int getCount() {
            // The number of pages always equals the number of titles, so each position indexes
            // tabTitles safely.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
