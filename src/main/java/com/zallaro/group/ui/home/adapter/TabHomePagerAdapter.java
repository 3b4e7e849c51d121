/*
 * Supplies the two home tabs to a ViewPager: the learn page at index 0 and the communication page
 * at index 1, with their titles at the same indices.
 */
package com.zallaro.group.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.group.ui.home.fragment.CommunicationFragment;
import com.zallaro.group.ui.home.fragment.LearnFragment;

public class TabHomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Both fragments are created once in the constructor, and getItem returns those same
     * instances. The titles array must keep the same length as this one.
     */
    private Fragment[] fragments = new Fragment[2];
    private final String[] titles = new String[]{"充电", "交流"};

    public TabHomePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments[0] = LearnFragment.newInstance();
        fragments[1] = CommunicationFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
