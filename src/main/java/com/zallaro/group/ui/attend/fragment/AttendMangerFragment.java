/*
 * Shows month tabs for the current month and the four before it, oldest first. Each page is an
 * AttendMonthFragment built by a FragmentPagerAdapter from that month's YearMontbModel.
 * buildMonths must run before the tab strip is set up, because it also decides whether the tabs
 * stretch to fill the width. The pager opens on the last tab, the current month.
 */
package com.zallaro.group.ui.attend.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.attent.YearMontbModel;
import com.zallaro.group.ui.attend.presenter.AttendPresenter;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * 考勤管理
 */

public class AttendMangerFragment extends BaseTopFragment<AttendPresenter> {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Cleared by buildMonths when any listed month is January, whose label also carries the year
     * and so is wider.
     */
    private boolean shouldExpand = true;

    private MonthPagerAdapter pagerAdapter;

    public static AttendMangerFragment newInstance() {
        return new AttendMangerFragment();
    }

    private ArrayList<YearMontbModel> buildMonths() {
        ArrayList<YearMontbModel> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int currMonth = calendar.get(Calendar.MONTH) + 1;
        int currYear = calendar.get(Calendar.YEAR);
        YearMontbModel currModel = new YearMontbModel(currYear, currMonth);
        if (currMonth == 1) {
            shouldExpand = false;
            currModel.yearMonth = currYear + "年" + currMonth + "月";
        } else {
            currModel.yearMonth = currMonth + "月";
        }
        months.add(currModel);
        for (int i = 1; i < 5; i++) {
            int month = currMonth - i;
            int year = currYear;
            // Months before January wrap into the previous year: for month 3 the loop gives 2, 1,
            // then 12 - 3 + 3 = 12 and 11 of the year before.
            if (month <= 0) {
                month = 12 - i + currMonth;
                year = currYear - 1;
            }
            YearMontbModel model = new YearMontbModel(year, month);
            if (month == 1) {
                shouldExpand = false;
                model.yearMonth = year + "年" + month + "月";
            } else {
                model.yearMonth = month + "月";
            }
            months.add(model);
        }
        // Reversed to oldest first: for month 3 in year Y the tabs read 11月, 12月, Y年1月, 2月, 3月,
        // and the current month sits at index 4.
        Collections.reverse(months);
        return months;
    }

    @Override
    protected void initView(View rootView) {
        setTitle("课消管理");

        initBackButton();
        topBar.show();

        ArrayList<YearMontbModel> months = buildMonths();
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(0);
        // The child fragment manager makes each month page a child of this fragment, which
        // AttendMonthFragment reaches through getParentFragment.
        pagerAdapter = new MonthPagerAdapter(getChildFragmentManager(), months);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setShouldExpand(shouldExpand);
        tabStrip.setIndicatorHeight(DensityUtils.dip2px(activity, 3.0F));
        tabStrip.setTextColorResource(R.color.order_top_n);
        tabStrip.setIndicatorColorResource(R.color.order_top_h);
        tabStrip.setLinePading(DensityUtils.dip2px(activity, 2.0F));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Index 4 is the last of the five months, the current one; it is set after the adapter so
        // the item exists.
        viewPager.setCurrentItem(4);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attend_manager;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private class MonthPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<YearMontbModel> months;

        public MonthPagerAdapter(FragmentManager fm, ArrayList<YearMontbModel> models) {
            super(fm);
            months = models;
        }

        /**
         * The key must match the one AttendMonthFragment reads in onCreate.
         */
        private Bundle buildArguments(int pos) {
            Bundle args = new Bundle();
            args.putParcelable("yearmontbmodel", months.get(pos));
            return args;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position yet, so each month page is created with its arguments once.
            return Fragment.instantiate(activity, AttendMonthFragment.class.getName(), buildArguments(position));
        }

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return months.get(position).yearMonth;
        }
    }
}
