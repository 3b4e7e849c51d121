/*
 * Loads a teacher's monthly information, then presents twelve months as swipeable tabs, oldest on
 * the left, with the current month selected. initViews calls presenter.getTeacherMonthinfo, and
 * the result reaches shoeMonthinfo, which either shows the empty state or calls setupViewPager.
 * setupViewPager pairs the model with the month list from buildMonthList in a MonthPagerAdapter.
 * Its pages are TeacherExpendDetailFragment instances, each receiving the teacher id, a yyyy-MM
 * statDate and the same model as arguments. The teacher id comes from newInstance through the
 * arguments into a field read by both the retry and the adapter.
 */
package com.zallaro.group.ui.teachermanager.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.model.attent.YearMontbModel;
import com.zallaro.group.model.teachermanager.MonthinfoModel;
import com.zallaro.group.ui.teachermanager.contract.TeacherExpendMonthContract.TeacherExpendMonthView;
import com.zallaro.group.ui.teachermanager.presenter.TeacherExpendMonthPresenter;
import com.zallaro.group.widget.PagerSlidingTabStrip;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * 课消
 */

public class TeacherExpendMonthFragment extends BaseTopFragment<TeacherExpendMonthPresenter> implements TeacherExpendMonthView {

    private StateLayout stateLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MonthPagerAdapter pagerAdapter;

    private String teacherId;//老师ID

    public static TeacherExpendMonthFragment newInstance(String teacherId) {
        TeacherExpendMonthFragment fragment = new TeacherExpendMonthFragment();
        Bundle b = new Bundle();
        b.putString("teacherId", teacherId);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * 初始化viewpager数据
     */
    private void setupViewPager(MonthinfoModel data) {
        // Views are looked up here, in the data callback, rather than in initView, and a new
        // adapter is built on each call.
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created ahead
        // of time; the detail pages defer their requests to lazy initialisation.
        viewPager.setOffscreenPageLimit(0);
        // Pages go to the child fragment manager, which makes this fragment the parent that
        // TeacherExpendDetailFragment casts and hands to its adapter.
        pagerAdapter = new MonthPagerAdapter(getChildFragmentManager(), data, buildMonthList());
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(DensityUtils.dp2px(context, 3.0F));
        tabStrip.setTextColorResource(R.color.order_top_n);
        tabStrip.setIndicatorColorResource(R.color.order_top_h);
        tabStrip.setShouldExpand(true);
        tabStrip.setLinePading(DensityUtils.dp2px(context, 2.0F));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Index 11 is the last of the twelve months, which after the reverse in buildMonthList is
        // the current month.
        viewPager.setCurrentItem(11);
    }

    /**
     * 构建月份
     */
    private ArrayList<YearMontbModel> buildMonthList() {
        ArrayList<YearMontbModel> list = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives a value from 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        YearMontbModel model = new YearMontbModel(year, month);
        // Only January labels carry the year, marking where the year changes along the tab strip.
        if (month == 1) {
            model.yearMonth = year + "年" + month + "月";
        } else {
            model.yearMonth = month + "月";
        }
        list.add(model);
        for (int i = 1; i < 12; i++) {
            int yearc = year;
            int monthc = month - i;
            // Stepping back past January wraps into the previous year, since 12 - i + month equals
            // month - i + 12. For current month 3 of year Y, i = 3 gives month 12 of Y-1 and i =
            // 11 gives month 4 of Y-1.
            if (monthc <= 0) {
                monthc = 12 - i + month;
                yearc = year - 1;
            }
            model = new YearMontbModel(yearc, monthc);
            if (monthc == 1) {
                model.yearMonth = yearc + "年" + monthc + "月";
            } else {
                model.yearMonth = monthc + "月";
            }
            list.add(model);
        }
        // The list is built newest first and reversed, so it runs from eleven months ago to the
        // current month; for month 3 of year Y that is month 4 of Y-1 through month 3 of Y.
        Collections.reverse(list);
        return list;
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initView(View view) {
        setTitle("课消");
        initBackButton();
        topBar.init();
        stateLayout = new StateLayout(view.findViewById(R.id.root));
    }

    @Override
    public void showRequestError() {
        // The retry repeats the month-info request for the same teacher id.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getTeacherMonthinfo(teacherId);
            }
        });
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_month;
    }

    @Override
    protected void initViews() {
        presenter.getTeacherMonthinfo(teacherId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherId = getArguments().getString("teacherId");
    }

    @Override
    public void shoeMonthinfo(MonthinfoModel data) {
        // A null model shows the empty state, and no pager is built.
        if (data == null) {
            stateLayout.showEmpty("暂无考勤记录!", R.drawable.empty_att, null);
        } else {
            stateLayout.showContent();
            setupViewPager(data);
        }
    }

    /**
     * A non-static inner class, so createArgs reads the outer fragment's teacherId and getItem
     * reads its context.
     */
    private class MonthPagerAdapter extends FragmentPagerAdapter {

        private MonthinfoModel monthInfo;//上一级接口的数据

        private ArrayList<YearMontbModel> months;

        public MonthPagerAdapter(FragmentManager fm, MonthinfoModel model, ArrayList<YearMontbModel> list) {
            super(fm);
            monthInfo = model;
            months = list;
        }

        private Bundle createArgs(int position) {
            YearMontbModel model = months.get(position);
            // Months below 10 are zero-padded, so month 4 of year Y yields statDate "Y-04"; the
            // argument keys match the ones TeacherExpendDetailFragment reads in onCreate.
            String month = model.month < 10 ? ("0" + String.valueOf(model.month)) : String.valueOf(model.month);
            Bundle b = new Bundle();
            b.putString("teacherId", teacherId);
            b.putString("statDate", model.year + "-" + month);
            b.putParcelable("model", monthInfo);
            return b;
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet; instantiate creates the page through its no-argument constructor and attaches
            // the arguments.
            return Fragment.instantiate(context, TeacherExpendDetailFragment.class.getName(), createArgs(position));
        }

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the labels from buildMonthList, which carry the year only on January.
            return months.get(position).yearMonth;
        }

    }
}
