/*
 * Shows the payment screen for a created order: course name, prices, a pay-type hint and a QR code
 * image, or a free-order layout. The paid flag drives what follows. A free order starts as paid.
 * Otherwise confirm asks the presenter for the order status by outTradeNo, and showOrderInfo sets
 * paid when the status is 2. handleConfirm then picks the exit: when paid it returns to
 * HomeFragment and posts a ClickEvent, otherwise it pops.
 */
package com.zallaro.group.ui.order.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.home.ClickEvent;
import com.zallaro.group.model.order.FacePayOrderInfoModel;
import com.zallaro.group.model.order.OrderResult;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.order.contract.FacePayContract.FacePayView;
import com.zallaro.group.ui.order.presenter.FacePayPresenter;

import de.greenrobot.event.EventBus;

public class FacePayFragment extends BaseTopFragment<FacePayPresenter> implements View.OnClickListener, FacePayView {
    private TextView courseNameView;
    private TextView disccountPriceView;
    private TextView amountPriceView;
    private TextView referalPriceView;
    private TextView modifiedPriceView;
    private ImageView qrCodeView;
    private TextView payTypeView;
    private Button confirmButton;
    /**
     * Set for a free order in initViews or on status 2 in showOrderInfo, and never cleared here.
     * Once it is set, confirm, the top-bar back arrow and the system back key all lead home.
     */
    private boolean paid = false;
    private FacePayOrderInfoModel orderModel;

    public static FacePayFragment newInstance(FacePayOrderInfoModel orderModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("facepayorder_model", orderModel);
        FacePayFragment fragment = new FacePayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facepay;
    }

    @Override
    protected void initViews() {
        courseNameView.setText(orderModel.courseName);
        disccountPriceView.setText("¥" + orderModel.disccountPrice);
        // For a free order the price breakdown and pay hint are hidden. The image becomes full
        // width by 240dp with a fixed icon, and paid is set so confirm goes straight to
        // handleConfirm.
        if (orderModel.freeOrder) {
            amountPriceView.setText("免单");
            referalPriceView.setVisibility(View.GONE);
            modifiedPriceView.setVisibility(View.GONE);
            payTypeView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(hostActivity, 240));
            qrCodeView.setLayoutParams(params);
            qrCodeView.setImageResource(R.drawable.pay_free_icon);
            confirmButton.setText("完成");
            paid = true;
        } else {
            SpannableString spannableString = new SpannableString("¥" + orderModel.cashPrice);
            // Only the first character, the currency sign, gets the 14dp size.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(hostActivity, 14)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountPriceView.setText(spannableString);
            // A breakdown row is shown only when its value is non-empty and parses above zero. For
            // example "" or "0" hides it, while "5" shows it with "-5".
            if (TextUtils.isEmpty(orderModel.referalPrice) || Double.parseDouble(orderModel.referalPrice) <= 0) {
                referalPriceView.setVisibility(View.GONE);
            } else {
                referalPriceView.setText("(平台补贴 -" + orderModel.referalPrice + ")");
            }
            if (TextUtils.isEmpty(orderModel.modifiedPrice) || Double.parseDouble(orderModel.modifiedPrice) <= 0) {
                modifiedPriceView.setVisibility(View.GONE);
            } else {
                modifiedPriceView.setText("(修改价格 -" + orderModel.modifiedPrice + ")");
            }
            // payType 1 selects one pay hint. Any other value selects the other, including the
            // default 2 set on the order screen.
            if (orderModel.payType == 1) {
                payTypeView.setText(getString(R.string.al_pay_tip));
            } else {
                payTypeView.setText(getString(R.string.wx_pay_tip));
            }
            ImageLoader.loadImage(orderModel.qrCodeUrl, qrCodeView, R.drawable.code_default);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Once paid, confirm stops querying the order status and leaves through
                // handleConfirm.
                if (paid) {
                    handleConfirm();
                    return;
                }
                // The order status is checked by the order's outTradeNo, and showOrderInfo handles
                // the result.
                presenter.getOrderInfo(orderModel.outTradeNo);
                break;
        }
    }

    @Override
    protected void initView(View rootView) {
        setTitle(getString(R.string.title_face_pay_pay));
        topBar.init();
        courseNameView = (TextView) rootView.findViewById(R.id.course_name);
        disccountPriceView = (TextView) rootView.findViewById(R.id.disccountPrice);
        amountPriceView = (TextView) rootView.findViewById(R.id.amountPrice);
        referalPriceView = (TextView) rootView.findViewById(R.id.referalPrice);
        modifiedPriceView = (TextView) rootView.findViewById(R.id.modifiedPrice);
        qrCodeView = (ImageView) rootView.findViewById(R.id.qrCodeUrl);
        payTypeView = (TextView) rootView.findViewById(R.id.pay_type);
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        // The top-bar back arrow goes through handleConfirm like the system back key, so the paid
        // state decides the destination.
        topBar.setBackOn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleConfirm();
            }
        });
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        orderModel = bundle.getParcelable("facepayorder_model");
    }

    @Override
    public void showOrderInfo(OrderResult orderResult) {
        // Only status 2 counts as paid. Status 1, any other status and a null result all show the
        // same retry hint and leave paid false, so confirm queries again next time.
        if (orderResult != null) {
            if (orderResult.status == 1) {
                ToastUtil.show("还未收到课程款项，请确认学员支付成功后点击重试");
            } else if (orderResult.status == 2){
                paid = true;
                confirmButton.setText("完成");
                // Shrinks the image to 80dp square, centers it horizontally and swaps in the
                // success icon. payTypeView is made visible again, since a free order hid it, and
                // names the pay method chosen by payType together with cashPrice.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(hostActivity, 80), DensityUtils.dip2px(hostActivity, 80));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                qrCodeView.setLayoutParams(params);
                qrCodeView.setImageResource(R.drawable.pay_success_icon);
                payTypeView.setVisibility(View.VISIBLE);
                payTypeView.setText((orderModel.payType == 1 ? "支付宝" : "微信") + "成功支付" + orderModel.cashPrice + "元！");
                ToastUtil.show("付款成功");
            } else {
                ToastUtil.show("还未收到课程款项，请确认学员支付成功后点击重试");
            }
        } else {
            ToastUtil.show("还未收到课程款项，请确认学员支付成功后点击重试");

        }
    }

    private void handleConfirm() {
        if (paid) {
            // Back to the home page and switch its tab
            hostActivity.popTo(HomeFragment.class, false);
            EventBus.getDefault().post(new ClickEvent("201"));
        } else {
            // An unpaid exit only pops this fragment.
            pop();
        }
    }

    @Override
    public boolean onBackPressed() {
        handleConfirm();
        // Consumes the back press so that handleConfirm alone decides where to go.
        return true;
    }
}
