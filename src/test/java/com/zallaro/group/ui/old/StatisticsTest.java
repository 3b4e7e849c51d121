package com.zallaro.group.ui.old;

import com.zallaro.group.statistics.ui.FlowTrendActivity;
import com.zallaro.group.statistics.ui.OrderTrendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

/**
 * Statistics of the old app: yesterday's visits and orders of the institution against the day before.
 */
public class StatisticsTest extends OldTestCase {

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static com.google.gson.JsonObject day(int daysAgo, String fields) {
        return com.google.gson.JsonParser.parseString("{\"chainId\": 101, \"date\": \"" + daysAgo(daysAgo) + "\", " + fields + "}").getAsJsonObject();
    }

    @Test
    public void showsYesterdaysVisitsAndOrders() {
        synchronized (server.state()) {
            server.state().list("school", "visits").add(day(2, "\"visitors\": 40, \"pageViews\": 200, \"bounces\": 4"));
            server.state().list("school", "visits").add(day(1, "\"visitors\": 80, \"pageViews\": 320, \"bounces\": 8"));
            server.state().list("school", "orders").add(day(1, "\"studentId\": 34, \"amount\": 480, \"paid\": true"));
        }
        oldLogin();
        FlowTrendActivity flow = Robolectric.buildActivity(FlowTrendActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(flow, "访客数：80（较前一日 +100.0%）")));
        assertTrue(shows(flow, "浏览量：320（较前一日 +60.0%）") && shows(flow, "跳失率：10.0%"));
        OrderTrendActivity orders = Robolectric.buildActivity(OrderTrendActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(orders, "付款金额：¥480.0")));
        assertTrue(shows(orders, "下单人数：1") && shows(orders, "客单价：¥480.0"));
    }
}
