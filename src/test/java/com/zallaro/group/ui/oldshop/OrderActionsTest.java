/*
 * Exercises the order detail screen for three seeded orders, read back through order(id). An
 * unpaid order gets a new price, a paid order gets a class time, and an order with a drop request
 * is refused with a reason after the call and chat actions. Each sub-screen is started for a
 * result, and the test hands a result code back to the detail so that it reloads. A student's
 * order list ends the second test.
 */
package com.zallaro.group.ui.oldshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.OrderAddCourseDateActivity;
import com.zallaro.group.ui.OrderDetailActivity;
import com.zallaro.group.ui.RefusedDropCourseActivity;
import com.zallaro.group.ui.UserOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's handling in the old app: a new price for an unpaid order, the class time of a paid one, refusing a
 * student's drop with a reason, calling or chatting with the student, and one student's orders.
 */
public class OrderActionsTest extends OldShopTestCase {

    /**
     * Looks up the stub server's order record by its numeric id, using the shop base's locked
     * state lookup.
     */
    private static JsonObject order(int id) {
        return state("biz", "orders", "id", id);
    }

    /**
     * Opens the detail for an order id passed as a string extra and waits for the price label, so
     * callers start from a loaded page.
     */
    private static OrderDetailActivity detail(String orderId) {
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("orderId", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().visible().get();
        assertTrue(await(() -> shows(detail, "订单价格")));
        return detail;
    }

    @Test
    public void newPriceAndClassTime() {
        OrderDetailActivity unpaid = detail("2");
        assertTrue(shows(unpaid, "新概念英语一册"));
        unpaid.findViewById(R.id.tv_modify_price).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText price = (EditText) dialog.findViewById(R.id.dialog_input);
        // abc is rejected in the dialog itself and the dialog stays open, so the same input field
        // is reused for the valid price.
        price.setText("abc");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("价格格式不正确", toast());
        price.setText("2000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(unpaid::isFinishing));
        assertEquals("修改价格成功", toast());
        // The entered 2000 is stored with two decimals, as 2000.00.
        assertEquals("2000.00", order(2).get("amountPrice").getAsString());

        OrderDetailActivity paid = detail("3");
        // A paid order without a class time offers the fill action.
        assertTrue(shows(paid, "填写"));
        paid.findViewById(R.id.tv_fill_class_date).performClick();
        Intent intent = shadowOf(paid).getNextStartedActivityForResult().intent;
        assertEquals(OrderAddCourseDateActivity.class.getName(), intent.getComponent().getClassName());
        OrderAddCourseDateActivity time = Robolectric.buildActivity(OrderAddCourseDateActivity.class, intent).setup().visible().get();
        assertTrue(shows(time, "素描基础班"));
        ((EditText) time.findViewById(R.id.et_course_time)).setText("每周六上午九点");
        time.findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(time::isFinishing));
        assertEquals("每周六上午九点", order(3).get("classtime").getAsString());
        // Delivers result code 100 for the time screen's request; after that the detail shows the
        // time and switches to the modify action.
        shadowOf(paid).receiveResult(intent, 100, null);
        assertTrue(await(() -> shows(paid, "每周六上午九点") && shows(paid, "修改")));
    }

    @Test
    public void refuseDropAndStudentsOrders() {
        OrderDetailActivity drop = detail("1");
        assertTrue(shows(drop, "时间冲突，上不了课"));
        drop.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(drop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Signing out and resetting IM makes the chat button ask for the IM password instead of
        // opening the chat directly.
        com.hyphenate.chat.EMClient.getInstance().logout(true);
        com.hyphenate.chat.EMCloud.reset();
        drop.findViewById(R.id.tv_chat).performClick();
        com.zallaro.group.chat.widget.ChatChoiceDialog signIn = (com.zallaro.group.chat.widget.ChatChoiceDialog) ShadowDialog.getLatestDialog();
        ((EditText) signIn.findViewById(R.id.chat_password)).setText("123456");
        signIn.findViewById(R.id.chat_login).performClick();
        // peek waits without consuming the intent, and the get below takes it.
        assertTrue(await(() -> shadowOf(drop).peekNextStartedActivity() != null));
        Intent chat = shadowOf(drop).getNextStartedActivity();
        assertEquals(com.zallaro.group.ui.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("stu1", chat.getStringExtra("userId"));
        // Signs out again so that the refusal steps and later tests run without an IM session.
        com.hyphenate.chat.EMClient.getInstance().logout(true);
        drop.findViewById(R.id.tv_refuse).performClick();
        Intent intent = shadowOf(drop).getNextStartedActivityForResult().intent;
        assertEquals(RefusedDropCourseActivity.class.getName(), intent.getComponent().getClassName());
        RefusedDropCourseActivity refuse = Robolectric.buildActivity(RefusedDropCourseActivity.class, intent).setup().visible().get();
        Button submit = (Button) refuse.findViewById(R.id.btn_submit);
        ((EditText) refuse.findViewById(R.id.et_reason)).setText("不行");
        // A two-character reason leaves the submit button unclickable.
        assertFalse(submit.isClickable());
        ((EditText) refuse.findViewById(R.id.et_reason)).setText("课程已过半，不能退课");
        submit.performClick();
        assertTrue(await(refuse::isFinishing));
        assertEquals("提交成功", toast());
        // Refusing sets the order's status to 2 and stores the reason as the refund's failCause.
        assertEquals(2, order(1).get("status").getAsInt());
        assertEquals("课程已过半，不能退课", order(1).getAsJsonObject("refund").get("failCause").getAsString());
        // Result code 200 is handed back for the refusal request, and the detail must reload
        // without the drop reason.
        shadowOf(drop).receiveResult(intent, 200, null);
        assertTrue(await(() -> shows(drop, "待上课") && !shows(drop, "时间冲突，上不了课")));

        // Opened with studentId 1, the list must hold only that student's orders, so another
        // student's name is absent.
        UserOrderListActivity mine = Robolectric.buildActivity(UserOrderListActivity.class,
                new Intent(app(), UserOrderListActivity.class).putExtra("studentId", "1")).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(mine)), await(() -> shows(mine, "新概念英语一册")));
        assertFalse(shows(mine, "李华"));
    }
}
