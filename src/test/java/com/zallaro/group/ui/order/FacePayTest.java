/*
 * Walks a face-to-face course sale through the order-info form, the draw and the payment page
 * against the stub server, then checks the form's input rules. The payment page reports success
 * only once the server's sale is marked paid through BizRoutes.markPaid. So the first confirm is
 * expected to end in the not-yet-received toast, and the second one in success. Both tests start
 * from course(), whose 2800.00 price and 1000.00 referral minimum decide the amounts shown and
 * when the referral code is kept.
 */
package com.zallaro.group.ui.order;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zallaro.group.R;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.ui.course.fragment.CourseDetailFragment;
import com.zallaro.group.ui.order.fragment.FacePayDrawFragment;
import com.zallaro.group.ui.order.fragment.FacePayFragment;
import com.zallaro.group.ui.order.fragment.FacePayOrderInfoFragment;
import com.zallaro.stubserver.ApiRoutes;
import com.zallaro.stubserver.BizRoutes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Selling a course face to face; the payment itself can't happen here. */
public class FacePayTest extends BizTestCase {

    /**
     * Course id 1 with a 2800.00 price and a 1000.00 referral minimum; a price of 2000 stays above
     * that minimum and 500 falls below it.
     */
    private static CourseModel course() {
        CourseModel course = new CourseModel(1, "初一数学秋季提高班");
        course.setDiscountPrice("2800.00");
        course.setMinReferalOrderPrice("1000.00");
        course.setStatus(1);
        return course;
    }

    @Test
    public void aSaleStaysUnpaidUntilThePaymentArrives() throws Exception {
        CourseDetailFragment detail = open(CourseDetailFragment.newInstance(course()));
        assertTrue(waitUntil(() -> visibleTexts(host).contains("联盟优惠价格:2800.00元")));
        click(detail, R.id.face_pay);
        FacePayOrderInfoFragment form = waitForTop(FacePayOrderInfoFragment.class);

        type(form.getView().findViewById(R.id.phone_num), "13711112222");
        click(form, R.id.get_code);
        // The code is not shown anywhere on screen, so it is read back from the stub server's
        // record for that number once the server has issued one.
        assertTrue(waitUntil(() -> ApiRoutes.lastCode(server, "13711112222") != null));
        type(form.getView().findViewById(R.id.edit_code), ApiRoutes.lastCode(server, "13711112222"));
        type(form.getView().findViewById(R.id.recommend_code), "T1001");
        click(form, R.id.confirm);

        FacePayDrawFragment draw = waitForTop(FacePayDrawFragment.class);
        click(draw, R.id.confirm);
        // The draw dialog's 50.00 prize is what the payment page then shows as the platform
        // subsidy.
        assertEquals("¥50.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lottery)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.lottery_confirm).performClick();
        FacePayFragment pay = waitForTop(FacePayFragment.class);
        assertEquals("(平台补贴 -50.00)", ((TextView) pay.getView().findViewById(R.id.referalPrice)).getText().toString());
        JsonArray sales = server.state().list("biz", "facePayOrders");
        // Confirming the form created exactly this sale as the server's first face-pay order; its
        // outTradeNo is the key markPaid needs.
        String outTradeNo = sales.get(0).getAsJsonObject().get("outTradeNo").getAsString();

        click(pay, R.id.confirm);
        assertTrue(waitUntil(() -> "还未收到课程款项，请确认学员支付成功后点击重试".equals(toast())));

        // Marks the sale paid on the server, so the retry below is the same request that failed a
        // moment before.
        BizRoutes.markPaid(server, outTradeNo);
        click(pay, R.id.confirm);
        assertTrue(waitUntil(() -> "付款成功".equals(toast())));
        // The paid amount is the price less the subsidy: 2800.00 - 50.00 = 2750.00.
        assertEquals("微信成功支付2750.00元！", ((TextView) pay.getView().findViewById(R.id.pay_type)).getText().toString());
    }

    @Test
    public void theFormRefusesABadPhoneAnEmptyCodeAndANegativePriceAndDropsAReferralBelowItsMinimum() throws Exception {
        FacePayOrderInfoFragment form = open(FacePayOrderInfoFragment.newInstance(course()));

        type(form.getView().findViewById(R.id.phone_num), "12345");
        click(form, R.id.get_code);
        assertEquals("请输入正确的手机号", toast());

        type(form.getView().findViewById(R.id.phone_num), "13711113333");
        click(form, R.id.confirm);
        assertEquals("请输入验证码", toast());
        // A missing code stops the form before any order reaches the server.
        assertEquals(0, server.state().list("biz", "facePayOrders").size());

        click(form, R.id.modify_price);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("-5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("价格不能小于0", toast());
        // A negative price leaves the dialog open, so a new value can be entered into the same
        // input.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("2000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("¥2000", ((TextView) form.getView().findViewById(R.id.course_price)).getText().toString());

        // Below the referral minimum the referral code is hidden and no longer sent.
        type(form.getView().findViewById(R.id.recommend_code), "T1001");
        // At 2000 the typed referral code stays; dropping the price to 500, under the 1000.00
        // minimum, is what clears it.
        click(form, R.id.modify_price);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("500");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", ((TextView) form.getView().findViewById(R.id.recommend_code)).getText().toString());
    }
}
