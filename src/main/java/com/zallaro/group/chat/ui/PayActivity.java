/*
 * Pays one order. It reads the order JSON, order id, price and original price from the intent, and
 * each pay button calls prepay with payType 1 (Alipay) or 2 (WeChat). prepay posts orderId and
 * payType to /order/pay. The answer is parsed as PrePayInfo and either completes a free order at
 * once or goes to the chosen channel through PayHelper. The activity is the PayCallback for both
 * channels: success posts UserDetailActivity.updateBusKey on EventBus and closes the screen, while
 * failure and cancel only show a toast.
 */
package com.zallaro.group.chat.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;
import com.zallaro.base.been.PrePayInfo;
import com.zallaro.base.pay.PayHelper;
import com.zallaro.base.pay.alipay.AlipayChannel;
import com.zallaro.base.pay.api.PayCallback;
import com.zallaro.base.pay.wechat.WeChatPay;
import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.net.ApiRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Pays a student's unpaid order (extras: the order as JSON, price, originPrice, orderId) with Alipay or WeChat,
 * with the payment the server prepares for it (/order/pay, payType 1 Alipay, 2 WeChat). A paid order reloads the
 * student's detail.
 */
public class PayActivity extends TopBaseActivity implements PayCallback {
    /**
     * Set from the intent in onCreate; prepay sends it with each payment request.
     */
    String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay);
        setTopTitle(R.string.pay_title);
        // The order JSON supplies only the course name shown on screen.
        OrderModel order = JSON.parseObject(getIntent().getStringExtra("order"), OrderModel.class);
        orderId = getIntent().getStringExtra("orderId");
        ((TextView) findViewById(R.id.tv_course)).setText(order.getCourse().getName());
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + getIntent().getDoubleExtra("price", 0));
        TextView originPrice = (TextView) findViewById(R.id.tv_origin_price);
        // A missing price extra shows as ¥0.0, because getDoubleExtra falls back to 0.
        originPrice.setText("¥" + getIntent().getDoubleExtra("originPrice", 0));
        // ORs in the strike-through flag, keeping the paint's existing flags.
        originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        findViewById(R.id.btn_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepay(1);
            }
        });
        findViewById(R.id.btn_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepay(2);
            }
        });
    }

    private void prepay(final int payType) {
        // The progress stays up until the server answers; both handlers dismiss it.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Sent as a string: "1" for Alipay, "2" for WeChat.
        params.put("payType", "" + payType);
        ApiRequest request = new ApiRequest();
        request.setCallBack(new AbsJSONCallback(this) {
            @Override
            protected void handleSuccess(JSONAware response) {
                dimissProgress();
                PrePayInfo info = JSON.parseObject(response.toJSONString(), PrePayInfo.class);
                // A free order needs no payment, so it goes straight to the success path.
                if (info.freeOrder) {
                    PayActivity.this.onSuccess();
                } else if (payType == 1) {
                    PayHelper.payWithAlipay(new AlipayChannel(), PayActivity.this, info, PayActivity.this);
                } else {
                    // The WeChat channel is obtained with the app id the server returned in
                    // payParams.
                    PayHelper.pay(WeChatPay.getInstance(PayActivity.this, info.payParams.appid), PayActivity.this, info, PayActivity.this);
                }
            }

            @Override
            protected void handleError(String msg) {
                dimissProgress();
                showToast(msg);
            }
        });
        request.request(this, 0, 1, "/order/pay", params, "/order/pay");
    }

    @Override
    public void onSuccess() {
        showToast(getString(R.string.pay_success));
        // Tells the student detail screen to reload, so it shows the order as paid.
        EventBus.getDefault().post(UserDetailActivity.updateBusKey);
        finish();
    }

    @Override
    public void onFailure(int failCode) {
        // The screen stays open after failure or cancel, so another payment can be tried.
        showToast(getString(R.string.pay_failed));
    }

    @Override
    public void onCancel() {
        showToast(getString(R.string.pay_cancel));
    }
}
