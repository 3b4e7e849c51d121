/*
 * Checks the shop's traffic and order trend pages against figures the server computes: the test
 * enters the shop home page through the group and campus rows, opens 流量分析, and checks the latest
 * statistics date, the visitor line with its change against the previous day, and how many days
 * the chart draws for the 7-day and then the 30-day range. It then pops back to the home page and
 * opens 交易分析 for the same date. Chart size is read by reflection from TrendChartView's private
 * data list.
 */
package com.zallaro.group.ui.statistics;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.statistics.fragment.FlowTrendFragment;
import com.zallaro.group.ui.statistics.fragment.OrderTrendFragment;
import com.zallaro.group.ui.statistics.view.TrendChartView;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's visit and order statistics, computed by the server from its records. */
public class StatisticsTest extends SchoolTestCase {

    /**
     * Two list taps in order: the group row on GroupWorkFragment, then the campus row on
     * SuperGroupManagerFragment; both names must match seeded data.
     */
    private HomeFragment enterShop(WorkBenchMainActivity activity) {
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        clickRow((RecyclerView) waitForTop(activity, SuperGroupManagerFragment.class).getView().findViewById(R.id.myRecyclerView), "星辰教育(东城校区)", 0);
        return waitForTop(activity, HomeFragment.class);
    }

    @Test
    public void flowAndOrderTrendsShowTheShopsLatestDay() throws Exception {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        clickRow((RecyclerView) enterShop(activity).getView().findViewById(R.id.recycler_view), "流量分析", 0);
        FlowTrendFragment flow = waitForTop(activity, FlowTrendFragment.class);
        RecyclerView flowRows = flow.getView().findViewById(R.id.referral_rcv);
        // The rows fill in only after the server answers, so the test waits for the date text
        // before checking the other rows.
        waitUntil(() -> shows(flowRows, "统计日期：2024-05-07"));
        assertTrue(shows(flowRows, "访客数：51（较前一日 -16.39%）"));
        assertTrue(shows(flowRows, "最近7天"));
        assertEquals(7, chartPoints(flowRows));

        // The click goes to the statis_days_tv view inside the row showing 最近7天, not to the row
        // itself; that opens a list dialog.
        clickRow(flowRows, "最近7天", R.id.statis_days_tv);
        // Item index 1 is the 30-day choice, as the label and the 30 chart points checked next
        // show.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        settle();
        assertTrue(shows(flowRows, "最近30天"));
        assertEquals(30, chartPoints(flowRows));

        // pop() closes the traffic page, so HomeFragment is on top again for the second row.
        flow.pop();
        clickRow((RecyclerView) waitForTop(activity, HomeFragment.class).getView().findViewById(R.id.recycler_view), "交易分析", 0);
        OrderTrendFragment orders = waitForTop(activity, OrderTrendFragment.class);
        RecyclerView orderRows = orders.getView().findViewById(R.id.referral_rcv);
        waitUntil(() -> shows(orderRows, "统计日期：2024-05-07"));
        assertTrue(shows(orderRows, "下单人数"));
    }

    /** How many days the trend chart in the list draws. */
    private static int chartPoints(RecyclerView rows) throws Exception {
        // Only rows attached to the RecyclerView are searched, so the chart's row has to be laid
        // out on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View chart = rows.getChildAt(i).findViewById(R.id.statis_chart);
            if (chart != null) {
                Field data = TrendChartView.class.getDeclaredField("data");
                data.setAccessible(true);
                // The list size is the number of days drawn, for example 7 after loading and 30
                // after picking item 1.
                return ((List<?>) data.get(chart)).size();
            }
        }
        // Reached when no attached row holds a statis_chart view.
        throw new AssertionError("no chart");
    }
}
