/*
 * Shows an attendance calendar above a tabbed pager of day details, driven by an injected
 * presenter. Loading starts with presenter.loadCalendar(), and its result marks signed and absent
 * days on the calendar and builds the pager tabs. Picking a date, pulling to refresh, or getting
 * an applied result back from a pushed fragment reloads the selected day through switchDay, and
 * that result is posted on the EventBus. Moving to another calendar month asks for that month's
 * marks through switchMonth. The selectedDate string is the state all these paths share.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.DayEvent;
import com.zallaro.group.model.attendance.AttendanceModel;
import com.zallaro.group.model.attendance.CalendarModel;
import com.zallaro.group.ui.attendance.adapter.TabPagerAdapter;
import com.zallaro.group.ui.attendance.contract.CalendarListContract.CalendarListView;
import com.zallaro.group.ui.attendance.decorator.AbsentDateDecorator;
import com.zallaro.group.ui.attendance.decorator.DayTextDecorator;
import com.zallaro.group.ui.attendance.decorator.SignedDateDecorator;
import com.zallaro.group.ui.attendance.decorator.TodayDecorator;
import com.zallaro.group.ui.attendance.decorator.WeekendDecorator;
import com.zallaro.group.ui.attendance.presenter.CalendarListPresenter;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.widget.PagerSlidingTabStrip;
import com.zallaro.group.widget.materialCalendar.CalendarDay;
import com.zallaro.group.widget.materialCalendar.MaterialCalendarView;
import com.zallaro.group.widget.materialCalendar.OnDateSelectedListener;
import com.zallaro.group.widget.materialCalendar.OnMonthChangedListener;
import com.zallaro.group.widget.materialCalendar.format.ArrayWeekDayFormatter;
import com.zallaro.group.widget.materialCalendar.format.MonthTitleFormatter;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayoutViewpager;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.status.StateLayout;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 考勤日历
 */

public class CalendarListFragment extends BaseTopFragment<CalendarListPresenter> implements CalendarListView,OnDateSelectedListener, OnMonthChangedListener{

    MaterialCalendarView calendarView;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    PtrFrameLayoutViewpager ptrLayout;

    private StateLayout statusHelper;//加载状态帮助类
    /**
     * Selected day as yyyy-MM-dd with a fixed zh-CN locale. It starts as today and is what every
     * switchDay call and the contacts screen receive.
     */
    private String selectedDate;
    /**
     * Created lazily by getHandler. onDestroyView clears its pending callbacks, which includes the
     * delayed month marks.
     */
    private Handler handler;
    /**
     * Latest vertical offset of the AppBarLayout: 0 when fully expanded and negative while
     * collapsing. Pull-to-refresh is only allowed at 0.
     */
    private int appBarOffset;

    /**
     * The arguments bundle is left empty because the fragment takes no input.
     */
    public static CalendarListFragment  newInstance() {
        Bundle args = new Bundle();
        CalendarListFragment  fragment = new CalendarListFragment ();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 1006 comes from the contacts button and 1002 from a DayEvent.
        // Either one reloads the selected day only when the result carries isApply = true.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                case 1006:
                    if(data != null && data.getBoolean("isApply",false)) {
                        presenter.switchDay(selectedDate);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, so DayEvent is only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        initBackButton();
        setTitle(R.string.attendance_title);
        // Opens the contacts list for the currently selected date with code 1006, whose result
        // comes back to onFragmentResult.
        addRightIcon(R.drawable.attendance_contacts, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通讯录
                startForResult(AttendanceDayFragment.newInstance(selectedDate), 1006);
            }
        });

        ptrLayout = (PtrFrameLayoutViewpager) view.findViewById(R.id.att_ptr);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabStrip.setTextColorResource(R.color.textcolor_66);
        tabStrip.setIndicatorColorResource(R.color.order_top_h);
        // Indicator, padding and underline sizes are given in dp and converted to pixels for this
        // device.
        tabStrip.setIndicatorHeight(DensityUtils.dpToPx(activity,3));
        tabStrip.setLinePading(DensityUtils.dpToPx(activity,22));
        tabStrip.setUnderlineHeight(DensityUtils.dpToPx(activity,0.5f));
        tabStrip.setUnderlineColorResource(R.color.common_divide);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);


        // The month header is formatted as year, a dot, then the stand-alone month number.
        calendarView.setTitleFormatter(new MonthTitleFormatter(new SimpleDateFormat("yyyy.LL", Locale.getDefault())));

        //星期
        calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays)));
        //标题样式
        calendarView.setHeaderTextAppearance(R.style.calendar_style);
        //日期文理样式
        calendarView.addDecorator(new DayTextDecorator(activity));
        //设置内容文本相关样式
        calendarView.setDateTextAppearance(R.style.CalendarDayTextAppearance);

        //默认当前时间
        Calendar current = Calendar.getInstance();
        // The listeners are attached further down, so setting this first selection cannot reach
        // onDateSelected.
        calendarView.setSelectedDate(current.getTime());
        // The fixed locale keeps the date string from following the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
        selectedDate = sdf.format(current.getTime());
        //注册日期处理器
        calendarView.addDecorators(new TodayDecorator(current), new WeekendDecorator(current));
        //设置行高
        calendarView.setTileHeightDp(36);
        //添加日期点击事件监听
        calendarView.setOnDateChangedListener(this);
        //添加月切换事件监听
        calendarView.setOnMonthChangedListener(this);

        statusHelper = new StateLayout(ptrLayout);
        ptrLayout.setViewPager(viewPager);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,View content, View header) {
                // Pulling is refused while the app bar is even partly collapsed, so a downward
                // drag first expands the bar. Otherwise the shared PtrHandler content check
                // decides.
                return appBarOffset == 0 && PtrHandler.checkContentCanBePulledDown(frame, content, header);
            }
            // A refresh reloads only the selected day, and finishRefresh closes the header once
            // switchDaySuccess arrives.
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                //下拉刷新
                presenter.switchDay(selectedDate);
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                appBarOffset = offset;
            }
        });
    }

    /**
     * The month is sent as yyyy-MM, and switchMonthSuccess later adds that month's signed and
     * absent marks.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        //月切换时,重新设置日期标记
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", new Locale("zh", "CN"));
        String currentYearMonth = sdf.format(date.getDate());
        presenter.switchMonth(currentYearMonth);
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        //日期选择
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
        // The widget's current selection is read instead of the date argument. The new string
        // updates selectedDate and triggers the day reload.
        selectedDate = sdf.format(widget.getSelectedDate().getDate());
        presenter.switchDay(selectedDate);
    }

    @Override
    protected void initData() {
        // Injects this fragment's dependencies through the built component.
        buildComponent().inject(this);
    }

    @Override
    public void getCalendarDataSuccess(AttendanceModel data) {
        statusHelper.showContent();
        ArrayList<CalendarModel> calendar = data.getCalendar();
        if(data.getCalendar() != null) {
            //注册日程提醒标记
            ArrayList<Date> signedDates = new ArrayList<>();
            ArrayList<Date> abseent = new ArrayList<>();

            // Status 1 becomes a signed mark and status 2 an absent mark. Any other status gets no
            // mark, and both decorators use a 3 dp size.
            for(CalendarModel model : calendar) {
                if(model.getStatus() == 1) {
                    signedDates.add(model.getTime());
                }else if(model.getStatus() == 2) {
                    //缺勤
                    abseent.add(model.getTime());
                }
            }
            //设置事件日期标记
            calendarView.addDecorators(new AbsentDateDecorator(abseent, DensityUtils.dpToPx(activity, 3)), new SignedDateDecorator(signedDates, DensityUtils.dpToPx(activity, 3)));
        }

        // A new adapter is built from the whole model on each success. The tab strip is bound
        // after the adapter is set, so it reads the new pages.
        TabPagerAdapter adapter = new TabPagerAdapter(activity, getChildFragmentManager(),data);
        viewPager.setAdapter(adapter);

        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_list;
    }

    @Override
    protected void initViews() {
        // First load of the calendar and tabs. The retry in showError calls the same method.
        presenter.loadCalendar();
    }

    /**
     * Creates the handler on first use, bound to the calling thread's looper.
     */
    public Handler getHandler() {
        if(handler == null) {
            handler = new Handler();
        }
        return handler;
    }


    /**
     * Waits 100 ms before closing the refresh header.
     */
    public void finishRefresh() {
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and clearing the handler keep events and delayed month marks from reaching
        // a destroyed view.
        EventBus.getDefault().unregister(this);
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The fragment carried by a DayEvent is pushed with code 1002, so an applied result reloads
     * the day in onFragmentResult.
     */
    public void onEventMainThread(DayEvent event) {
        startForResult(event.fragment,1002);
    }

    @Override
    public void switchDaySuccess(AttendanceModel data) {
        finishRefresh();
        // The whole day model is broadcast on the EventBus for any subscriber to AttendanceModel.
        EventBus.getDefault().post(data);
    }

    /**
     * Marks are added after 500 ms through getHandler, so onDestroyView can cancel them. The
     * status rule is the same as in getCalendarDataSuccess: 1 is signed, 2 is absent.
     */
    @Override
    public void switchMonthSuccess(final ArrayList<CalendarModel> calendar) {
        //注册月切换后的日程提醒
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<Date> signedDates = new ArrayList<>();
                ArrayList<Date> abseent = new ArrayList<>();
                for(CalendarModel model : calendar) {
                    if(model.getStatus() == 1) {
                        signedDates.add(model.getTime());
                    }else if(model.getStatus() == 2) {
                        //缺勤
                        abseent.add(model.getTime());
                    }
                }
                //设置事件日期标记
                calendarView.addDecorators(new AbsentDateDecorator(abseent, DensityUtils.dpToPx(activity, 3)), new SignedDateDecorator(signedDates, DensityUtils.dpToPx(activity, 3)));
            }
        },500);
    }

    @Override
    public void showLoading() {
        statusHelper.showLoading();
    }

    @Override
    public void showError() {
        statusHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the full calendar load.
                presenter.loadCalendar();
            }
        });
    }

    @Override
    public void showEmpty() {
        // The empty state has no retry action.
        statusHelper.showEmpty(null);
    }
}
