/*
 * Seeds one visit record and one order record, then opens the flow and order trend screens. Each
 * screen must show the seeded figures and change its range label after a choice from the range
 * chooser.
 */
package com.zallaro.group.ui.oldshop;

import com.google.gson.JsonObject;
import com.zallaro.group.statistics.ui.FlowTrendActivity;
import com.zallaro.group.statistics.ui.OrderTrendActivity;
import com.zallaro.group.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/**
 * Statistics of the old app: the visits and the orders of the current shop on the day before, with their trends.
 */
public class StatisticsTrendTest extends OldShopTestCase {

    /**
     * Appends a record to the server's school list named by key. The record gets chainId 101, a
     * date from DateUtils.offsetDate with -1 applied to the current date, and then the name/value
     * pairs. For example, visitors, 40, pageViews, 120 adds visitors 40 and pageViews 120. Fields
     * must come in pairs with string names; an odd count runs past the array.
     */
    private static void addDay(String key, Object... fields) {
        JsonObject day = new JsonObject();
        day.addProperty("chainId", 101);
        day.addProperty("date", DateUtils.offsetDate(DateUtils.currentDate(null), -1, null));
        for (int i = 0; i < fields.length; i += 2) day.add((String) fields[i], com.zallaro.stubserver.StubServer.GSON.toJsonTree(fields[i + 1]));
        synchronized (server.state()) {
            server.state().list("school", key).add(day);
        }
    }

    @Test
    public void flowAndOrderTrends() {
        addDay("visits", "visitors", 40, "pageViews", 120, "bounces", 10);
        addDay("orders", "studentId", 7, "amount", 300, "paid", true);
        FlowTrendActivity flow = Robolectric.buildActivity(FlowTrendActivity.class).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(flow)), await(() -> shows(flow, "访客数：40")));
        // Opens the range chooser. clickItem picks an entry by index, and the label must then
        // change to the matching range.
        click(flow, "最近7天");
        clickItem(1);
        assertTrue(await(() -> shows(flow, "最近30天")));
        OrderTrendActivity order = Robolectric.buildActivity(OrderTrendActivity.class).setup().visible().get();
        // One added order record counts as one person placing orders.
        assertTrue(String.valueOf(visibleTexts(order)), await(() -> shows(order, "下单人数：1")));
        click(order, "最近7天");
        clickItem(2);
        assertTrue(await(() -> shows(order, "最近60天")));
    }
}
