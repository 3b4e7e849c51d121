/*
 * Signs in, checks the order list's tab counts, opens the first maths order and accepts its drop
 * request through the dialog's first item. It then checks the toast, the order's remark in the
 * server state and the list. The list activity stays alive while the detail finishes, so its
 * updated tab count is checked last.
 */
package com.zallaro.group.ui.old;

import android.content.Intent;

import com.zallaro.group.R;
import com.zallaro.group.ui.OrderDetailActivity;
import com.zallaro.group.ui.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Orders of the old app: the status tabs with their counts, the list of a tab, an order's detail and accepting a student's drop.
 */
public class OrdersTest extends OldTestCase {

    @Test
    public void listsOrdersByStatusAndOpensOne() {
        oldLogin();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(list, "待付款(2)") && shows(list, "退课处理(1)") && shows(list, "初一数学秋季提高班")));
        assertTrue(shows(list, "新概念英语一册"));
        click(list, "初一数学秋季提高班");
        Intent detail = started(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().visible().get();
        assertTrue(await(() -> shows(screen, "202400010001") && shows(screen, "时间冲突，上不了课")));
        screen.findViewById(R.id.tv_agree).performClick();
        // Item 0 of the list dialog opened by the agree button is the choice that accepts the
        // drop.
        clickItem(0);
        assertTrue(await(screen::isFinishing));
        assertEquals("已同意退课", toast());
        // Reads the order with id 1 straight from the test server's state rather than from the
        // screen.
        assertEquals("已退课", state("orders", "id", 1).get("remark").getAsString());
        assertTrue(await(() -> shows(list, "已退课") && !shows(list, "退课处理(1)")));
    }
}
