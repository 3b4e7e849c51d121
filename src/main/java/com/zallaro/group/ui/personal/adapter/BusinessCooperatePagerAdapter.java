/*
 * Backs the business cooperation ViewPager with one list fragment per tab. The constructor builds
 * the tab list once, and getItem, getPageTitle and getCount all read that same list, so the order
 * in createTabs sets the page order. Positions 0, 1 and 2 map to types -1, 2 and 3.
 */
package com.zallaro.group.ui.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.group.ui.personal.fragment.BusinessCooperateListFragment;

import java.util.ArrayList;

/**
 * desc 商家合作页面的viewpager
 *
 */
public class BusinessCooperatePagerAdapter extends FragmentPagerAdapter {

    ArrayList<Tab> tabs;

    public BusinessCooperatePagerAdapter(FragmentManager fm) {
        super(fm);

        tabs = Tab.createTabs();
    }

    @Override
    public Fragment getItem(int position) {
        // A new list fragment is built with the tab's type; FragmentPagerAdapter calls this only
        // when it has no fragment for that position yet.
        return BusinessCooperateListFragment.newInstance(tabs.get(position).getType());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    public static class Tab {

        private String title;
        private int type;

        public static ArrayList<Tab> createTabs() {
            ArrayList<Tab> tabs = new ArrayList<>();

            tabs.add(new Tab(-1, "全部"));
            tabs.add(new Tab(2, "进行中"));
            tabs.add(new Tab(3, "已结束"));

            return tabs;
        }

        /**
         * The arguments come type first, then title.
         */
        public Tab(int type, String title) {
            this.type = type;
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
