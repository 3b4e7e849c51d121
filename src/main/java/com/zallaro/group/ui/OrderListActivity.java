/*
 * Hosts the order list as four tabs in a ViewPager, titled with counts from /order/counts, with an
 * optional date-range filter. The first successful count load builds the pager and tab strip. Each
 * later load only renames the tabs, writes the current range to preferences under "order_from" and
 * "order_to" (or removes it), and posts a broadcast String on EventBus for the child fragments.
 * The activity also listens on EventBus for COUNTS_CHANGED, which the order detail page posts, and
 * reloads the counts when it arrives.
 */
package com.zallaro.group.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;
import com.zallaro.group.ui.fragment.OrderListChildFragment;
import com.zallaro.group.widget.OrderListPagerSlidingTabStrip;
import com.zallaro.group.widget.pickerview.TimePickerView;
import com.zallaro.group.widget.pickerview.view.TimePickerDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListActivity extends TopBaseActivity implements View.OnClickListener {

    private OrderListPagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    /**
     * Stays null until the first successful count load; updateTabs uses it to tell the first build
     * apart from later refreshes.
     */
    RelativeLayout dateFilterLayout;
    TextView dateText;
    private TextView clearDateButton;
    private TimePickerDialog datePicker;
    /**
     * One yyyy-MM-dd format serves the request parameters, the stored preferences and the label.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The filter applies only when both dates are set; clearing sets both back to null.
     */
    Date beginDate;
    Date endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTopTitle(R.string.title_order_list);
        setRightText(R.string.order_filter_date);
        // Guarded because greenrobot EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clears any range left in preferences from an earlier visit, since this screen starts
        // unfiltered.
        PrefUtils.remove(this, "order_from");
        PrefUtils.remove(this, "order_to");
        // false selects full-page loading with the offline view on failure. The retry and every
        // later call pass true, which uses a progress dialog and a toast instead.
        loadCounts(false, "");
        setOfflineOnListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadCounts(true, "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Always returns four titles, so the pager always has four pages. A count is appended only
     * when it parses above zero: "3" gives "待付款(3)", while "0" or an empty string gives plain
     * "待付款". A non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    private List<String> buildTabTitles(String payCount, String commitCount, String dropCount) {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        if (!TextUtils.isEmpty(payCount) && Integer.parseInt(payCount) > 0) {
            tabTitles.add("待付款" + "(" + payCount + ")");
        } else {
            tabTitles.add("待付款");
        }
        if (!TextUtils.isEmpty(commitCount) && Integer.parseInt(commitCount) > 0) {
            tabTitles.add("待确定" + "(" + commitCount + ")");
        } else {
            tabTitles.add("待确定");
        }
        if (!TextUtils.isEmpty(dropCount) && Integer.parseInt(dropCount) > 0) {
            tabTitles.add("退课处理" + "(" + dropCount + ")");
        } else {
            tabTitles.add("退课处理");
        }
        return tabTitles;
    }


    private void loadCounts(final boolean showLoading, final String broadcast) {
        if (showLoading) {
            showProgress();
        } else {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        if (null != endDate && null != beginDate) {
            params.put("beginTime", dateFormat.format(beginDate));
            params.put("endTime", dateFormat.format(endDate));
        }
        ApiRequest request = new ApiRequest();
        request.setCallBack(new ApiRequest.ResultCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                if (showLoading) {
                    hideProgress();
                } else {
                    hideLoading();
                }
                setOffline(false);
                setOfflineText("加载失败，点击重试");
                // The list must have at least four entries; entry 0 is not read here, and entries
                // 1 to 3 feed the pay, confirm and drop tabs.
                List<String> counts = (List<String>) data;
                updateTabs(counts.get(1), counts.get(2), counts.get(3), broadcast);
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                if (showLoading) {
                    hideProgress();
                    ToastUtils.show(OrderListActivity.this, error.getMsg());
                } else {
                    setOffline(true);
                    setOfflineText(error.getMsg());
                }
            }
        });
        request.send(this, 1, 0, "/order/counts", params, "/order/counts");
    }

    final void updateTabs(String payCount, String commitCount, String dropCount, String broadcast) {
        if (null == dateFilterLayout) {
            dateFilterLayout = (RelativeLayout) findViewById(R.id.rl_filter_date_layout);
            dateText = (TextView) findViewById(R.id.tv_filter_date);
            clearDateButton = (TextView) findViewById(R.id.tv_clear_date);
            clearDateButton.setOnClickListener(this);
            tabStrip = (OrderListPagerSlidingTabStrip) findViewById(R.id.order_list_pager_tab_strip);
            viewPager = (ViewPager) findViewById(R.id.vp_content);
            // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created.
            viewPager.setOffscreenPageLimit(0);
            pagerAdapter = new MyPagerAdapter(this, getSupportFragmentManager(),
                    buildTabTitles(payCount, commitCount, dropCount));
            tabStrip.setDividerColor(Color.TRANSPARENT);
            tabStrip.setUnderlineHeight(0);
            tabStrip.setIndicatorHeight(DensityUtils.dip2px(this, 3f));
            tabStrip.setTextColorResource(R.color.order_tab_text);
            tabStrip.setIndicatorColorResource(R.color.order_tab_indicator);

            tabStrip.setShouldExpand(true);

            viewPager.setAdapter(pagerAdapter);

            tabStrip.setViewPager(viewPager);
            // Bound only during the first build, so the date picker cannot open until counts have
            // loaded once.
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
        } else {
            pagerAdapter.setTitles(buildTabTitles(payCount, commitCount, dropCount));
            tabStrip.notifyDataSetChanged();
            // Preferences are written before the broadcast is posted, so a fragment reacting to it
            // reads the new range.
            if (null != endDate && null != beginDate) {
                PrefUtils.putString(this, "order_from", dateFormat.format(beginDate));
                PrefUtils.putString(this, "order_to", dateFormat.format(endDate));
            } else {
                PrefUtils.remove(this, "order_from");
                PrefUtils.remove(this, "order_to");
            }
            EventBus.getDefault().post(broadcast);
        }
    }

    /**
     * The dialog is built once and reused. Each time it opens, it is given the current range,
     * which is null for both dates after clearing.
     */
    final void showDatePicker() {
        if (null == datePicker) {
            datePicker = new TimePickerDialog(this, TimePickerView.Type.YEAR_MONTH_DAY);
            datePicker.setCyclic(true);
            datePicker.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date begin, Date end) {
                    beginDate = begin;
                    endDate = end;
                    // The counts reload with DATE_FILTER_CHANGED, so the fragments hear about the
                    // new range only once the reload succeeds and the preferences are written.
                    loadCounts(true, OrderListChildFragment.DATE_FILTER_CHANGED);
                    dateFilterLayout.setVisibility(View.VISIBLE);
                    dateText.setText(dateFormat.format(beginDate) + " 至 " + dateFormat.format(endDate));
                }
            });
        }
        datePicker.setRange(beginDate, endDate);
        datePicker.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_date:
                // Nulling both dates drops the range from the request; the success branch of
                // updateTabs then removes the stored preferences.
                beginDate = null;
                endDate = null;
                dateFilterLayout.setVisibility(View.GONE);
                loadCounts(true, OrderListChildFragment.DATE_FILTER_CHANGED);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * greenrobot EventBus delivers every posted String here, including this activity's own
     * DATE_FILTER_CHANGED and COUNTS_RELOADED broadcasts. Only COUNTS_CHANGED triggers a reload,
     * so the COUNTS_RELOADED posted afterwards cannot loop back.
     */
    public void onEvent(String event) {
        if (OrderListChildFragment.COUNTS_CHANGED.equals(event)) {
            loadCounts(true, OrderListChildFragment.COUNTS_RELOADED);
        }
    }

    /**
     * Every page is an OrderListChildFragment told apart only by its "position" argument; the
     * title list sets the page count.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        final OrderListActivity activity;

        /**
         * Copies into the list the adapter already holds, then notifies, so the tab strip picks up
         * the new count texts.
         */
        void setTitles(List<String> titles) {
            this.titles.clear();
            this.titles.addAll(titles);
            notifyDataSetChanged();
        }

        public MyPagerAdapter(OrderListActivity activity, FragmentManager fm, List<String> titles) {
            super(fm);
            this.activity = activity;
            this.titles = titles;
        }

        private String getFragmentClassName(int pos) {
            return OrderListChildFragment.class.getName();
        }

        private Bundle createArguments(int pos) {
            Bundle args = new Bundle();
            args.putInt("position", pos);
            return args;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position exists
            // yet, so a title change does not recreate the fragments.
            return Fragment.instantiate(activity, getFragmentClassName(position), createArguments(position));
        }

        private List<String> titles;

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
