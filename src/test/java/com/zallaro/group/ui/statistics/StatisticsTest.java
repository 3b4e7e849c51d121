package com.zallaro.group.ui.statistics;

import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.statistics.fragment.FlowTrendFragment;
import com.zallaro.group.ui.statistics.fragment.OrderTrendFragment;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 8: the shop's visit and order statistics, computed by the server from its records. */
public class StatisticsTest extends SchoolTestCase {

    private HomeFragment enterShop(WorkBenchMainActivity activity) {
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        clickRow((RecyclerView) waitForTop(activity, SuperGroupManagerFragment.class).getView().findViewById(R.id.myRecyclerView), "星辰教育(东城校区)", 0);
        return waitForTop(activity, HomeFragment.class);
    }

    @Test
    public void flowAndOrderTrendsShowTheShopsLatestDay() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        enterShop(activity).start(FlowTrendFragment.newInstance());
        FlowTrendFragment flow = waitForTop(activity, FlowTrendFragment.class);
        RecyclerView flowRows = flow.getView().findViewById(R.id.referral_rcv);
        waitUntil(() -> shows(flowRows, "统计日期：2024-05-07"));
        assertTrue(shows(flowRows, "访客数：51（较前一日 -16.39%）"));
        assertTrue(shows(flowRows, "最近7天"));

        flow.pop();
        waitForTop(activity, HomeFragment.class).start(OrderTrendFragment.newInstance());
        OrderTrendFragment orders = waitForTop(activity, OrderTrendFragment.class);
        RecyclerView orderRows = orders.getView().findViewById(R.id.referral_rcv);
        waitUntil(() -> shows(orderRows, "统计日期：2024-05-07"));
        assertTrue(shows(orderRows, "下单人数"));
    }
}
