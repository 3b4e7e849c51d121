/*
 * Opens the old UserDetailActivity for three seeded students chosen by the "studentId" extra, and
 * follows each one's action. Student 1 has a chat account and an order with a drop reason, student
 * 4 has no chat account, and student 2 has an unpaid order. Robolectric does not run started
 * screens, so each test reads the recorded intent and, for payment, builds PayActivity from it by
 * hand. Each test signs in first and polls with await, which also advances the main looper's
 * clock.
 */
package com.zallaro.group.ui.old;

import android.content.Intent;

import com.zallaro.group.R;
import com.zallaro.group.chat.ui.PayActivity;
import com.zallaro.group.chat.ui.UserDetailActivity;
import com.zallaro.group.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's detail from chat: the chat account's name, the latest order with its drop request, chatting (not
 * with a student who has no chat account), and paying an unpaid order.
 */
public class ChatUserDetailTest extends OldTestCase {

    @Test
    public void showsTheLatestOrderAndOpensTheChat() {
        oldLogin();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(app(), UserDetailActivity.class).putExtra("studentId", "1")).setup().visible().get();
        assertTrue(await(() -> shows(detail, "小明(张小明)") && shows(detail, "初一数学秋季提高班")));
        // Once both texts appear, the loading text must be gone too, so the screen has finished
        // rather than showing partial data.
        assertTrue(shows(detail, "时间冲突，上不了课") && !shows(detail, "正在加载"));
        detail.findViewById(R.id.sendMsgButton).performClick();
        Intent chat = started(detail);
        // The chat is addressed by the account id "stu1", not by the student id "1" passed in.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("stu1", chat.getStringExtra("userId"));
    }

    @Test
    public void aStudentWithNoChatAccountIsNotOpenedInTheChat() {
        oldLogin();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(app(), UserDetailActivity.class).putExtra("studentId", "4")).setup().visible().get();
        // A message already appears on load; the tap below must show its own message and start no
        // screen.
        assertTrue(await(() -> "该学生未注册，暂不可聊天".equals(toast())));
        detail.findViewById(R.id.sendMsgButton).performClick();
        assertEquals("该学生未使用，暂不可聊天", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anUnpaidOrderGoesToThePayment() {
        oldLogin();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(app(), UserDetailActivity.class).putExtra("studentId", "2")).setup().visible().get();
        assertTrue(await(() -> shows(detail, "少儿英语口语班") && shows(detail, "待付款")));
        detail.findViewById(R.id.payButton).performClick();
        Intent intent = started(detail);
        // Order "13" is this student's unpaid order; the same intent is then replayed into
        // PayActivity.
        assertEquals("13", intent.getStringExtra("orderId"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().visible().get();
        // the server prepares the payment; the payment SDK answers that it did not go through
        for (int button : new int[]{R.id.btn_alipay, R.id.btn_wechat}) {
            // Resetting toasts before each button keeps the previous button's toast from
            // satisfying the wait.
            ShadowToast.reset();
            pay.findViewById(button).performClick();
            assertTrue(await(() -> "支付未完成".equals(toast())));
        }
    }
}
