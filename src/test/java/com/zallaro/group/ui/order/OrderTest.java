/*
 * Opens a student's detail screen from seeded orders and follows all orders to order 202400010003.
 * It then edits that order's class time and checks both the screen and the server's orders record
 * with id 3. A two-character time leaves the stored classtime empty, while a longer one is saved
 * and appears on the detail page after the screen returns. For the short entry the test only
 * requires that the last toast is not the minimum-length message.
 */
package com.zallaro.group.ui.order;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.ui.chat.fragment.UserDetailFragment;
import com.zallaro.group.ui.order.fragment.OrderAddCourseDateFragmnet;
import com.zallaro.group.ui.order.fragment.OrderDetailFragment;
import com.zallaro.group.ui.order.fragment.UserOrderListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A student's latest order, all their orders, an order's class time. */
public class OrderTest extends BizTestCase {

    @Test
    public void aStudentsOrderTakesItsClassTimeButNotAShortOne() throws Exception {
        // Student "1" is seeded with a refund request, so both its label and its reason must show.
        UserDetailFragment detail = open(UserDetailFragment.newInstance("1"));
        assertTrue(waitUntil(() -> visibleTexts(host).contains("申请退课")));
        assertTrue(visibleTexts(host).contains("时间冲突，上不了课"));

        click(detail, R.id.all_orders);
        UserOrderListFragment orders = waitForTop(UserOrderListFragment.class);
        RecyclerView list = (RecyclerView) orders.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(list, "订单号 202400010003"));
        clickRow(list, "订单号 202400010003", 0);

        OrderDetailFragment order = waitForTop(OrderDetailFragment.class);
        assertTrue(waitUntil(() -> "待上课".equals(text(order, R.id.order_status))));
        click(order, R.id.modify_date);
        OrderAddCourseDateFragmnet classTime = waitForTop(OrderAddCourseDateFragmnet.class);

        type(classTime.getView().findViewById(R.id.time), "周六");
        click(classTime, R.id.confirm);
        settle();
        assertNotEquals("上课时间至少4个字", toast());
        // The server record is read directly to prove the short time was not saved.
        assertEquals("", server.state().find("biz", "orders", "id", 3).get("classtime").getAsString());

        type(classTime.getView().findViewById(R.id.time), "每周六上午九点");
        click(classTime, R.id.confirm);
        // Saving goes back to the detail page, and the same fragment instance is then read for the
        // new time.
        waitForTop(OrderDetailFragment.class);
        assertTrue(waitUntil(() -> "每周六上午九点".equals(text(order, R.id.course_time))));
        assertEquals("每周六上午九点", server.state().find("biz", "orders", "id", 3).get("classtime").getAsString());
    }

    /**
     * Reads a TextView's text from the order page by view id.
     */
    private static String text(OrderDetailFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }
}
