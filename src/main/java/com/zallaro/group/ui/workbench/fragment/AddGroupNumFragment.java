/*
 * Lets the user buy extra shop slots by picking a count, choosing one of two payment channels,
 * entering an optional salesman number and paying. initViews asks the presenter for fee data,
 * which comes back through showAddChainFee. That fills the fee labels and computes the total as
 * (register fee + service fee) × count, recomputed whenever the count changes. The pay button,
 * throttled to one click per second, requests pre-pay parameters, and showPrePayInfo hands them to
 * PayHelper for the chosen channel. The payment outcome returns over EventBus as a PayResultEvent.
 * Success leads to PaySuccessFragment either at once or on the next onResume through paySucceeded.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.ChainCountEvent;
import com.zallaro.group.event.PayResultEvent;
import com.zallaro.group.model.addchain.AddchainFreeModel;
import com.zallaro.group.model.addchain.PrePayInfo;
import com.zallaro.group.ui.workbench.contract.AddGroupNumContract;
import com.zallaro.group.ui.workbench.presenter.AddGroupNumPresenter;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.pay.PayHelper;
import com.zallaro.group.widget.PayButtonView;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AddGroupNumFragment extends BaseTopFragment<AddGroupNumPresenter> implements View.OnClickListener, AddGroupNumContract.AddGroupNumView {
    /**
     * Changed only by the two channel rows in onClick. It is read both when the request is built
     * and when showPrePayInfo picks the pay call.
     */
    private int payType = 1;//支付类型（1：支付宝 2：微信）
    private TextView addButton;
    private TextView subtractButton;
    private EditText numEdit;
    private EditText salesmanNoEdit;
    private LinearLayout alPayLayout;
    private LinearLayout wxPayLayout;
    private ImageView alPayImage;
    private ImageView wxPayImage;
    private PayButtonView payButton;

    private TextView subtotalText;
    private TextView totalText;
    private TextView registerFeeText;
    private TextView serviceFeeText;
    private TextView createdChainCountText;
    /**
     * Null until showAddChainFee stores a non-null model. Until then updateTotal's catch turns any
     * failure into a total of 0.
     */
    private AddchainFreeModel addChainFee;
    private StateLayout statusView;

    private PayHelper payHelper;
    private View contentRoot;
    /**
     * Set on a success event so that a result arriving while this page is paused still leads to
     * PaySuccessFragment from onResume.
     */
    private boolean paySucceeded;

    public static AddGroupNumFragment newInstance() {
        AddGroupNumFragment fragment = new AddGroupNumFragment();
        return fragment;
    }


    /**
     * Last computed total, kept only for the two price labels.
     */
    private float totalFee = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subtract_tv: {
                int num = Integer.parseInt(numEdit.getText().toString());
                // The count never drops below 1, yet updateTotal still runs when it stays
                // unchanged.
                if (num > 1) {
                    num--;
                    numEdit.setText(String.valueOf(num));
                    numEdit.setSelection(numEdit.length());
                }
                updateTotal();
            }
            break;
            case R.id.add_tv: {
                int num = Integer.parseInt(numEdit.getText().toString());
                num++;
                // setText also fires the TextWatcher, which recomputes the total as well.
                numEdit.setText(String.valueOf(num));
                numEdit.setSelection(numEdit.length());
                updateTotal();
            }
            break;
            case R.id.al_pay_lint: {
                payType = 1;
                alPayImage.setImageResource(R.drawable.richscan_checked);
                wxPayImage.setImageResource(R.drawable.richscan_unchecked);
            }
            break;
            case R.id.wx_pay_lint: {
                payType = 2;
                alPayImage.setImageResource(R.drawable.richscan_unchecked);
                wxPayImage.setImageResource(R.drawable.richscan_checked);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payHelper!=null) {
            payHelper.release();
        }
    }

    /**
     * 支付结果
     */
    public void onEventMainThread(PayResultEvent event) {
        // Code -1 is the success case: the purchased count is broadcast as a ChainCountEvent, and
        // the success page opens now if the page is resumed, otherwise from onResume.
        if (event.code == -1) {
            EventBus.getDefault().post(new ChainCountEvent(Integer.parseInt(numEdit.getText().toString())));
            paySucceeded = true;
            if (isResumed()) {
                startWithPop(PaySuccessFragment.newInstance());
            }
        } else if (event.code == -2) {
            // Code -2 clears the loading state and shows the cancel toast.
            payButton.setPayLoading(false);
            ToastUtil.show(getString(R.string.pay_cancel));
        } else if (event.code == -3) {
            // Code -3 broadcasts the count but leaves the loading state and the page unchanged.
            EventBus.getDefault().post(new ChainCountEvent(Integer.parseInt(numEdit.getText().toString())));
        } else if (event.code == -4) {
            // Code -4 only clears the loading state. Any other code is ignored.
            payButton.setPayLoading(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears the button's loading state before the success check.
        payButton.setPayLoading(false);
        if (paySucceeded) {
            startWithPop(PaySuccessFragment.newInstance());
        }
    }

    /**
     * 增加名额
     */
    @Override
    public void showAddChainFee(AddchainFreeModel addChainFee) {
        // A null model shows the error state, and its retry reloads through initViews.
        if (addChainFee != null) {
            contentRoot.setVisibility(View.VISIBLE);
            statusView.showContent();
            this.addChainFee = addChainFee;
            renderFeeInfo();
        } else {
            statusView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initViews();
                }
            });
        }
    }

    /**
     * 拉取支付信息
     */
    @Override
    public void showPrePayInfo(PrePayInfo prePayInfo) {
        // Nothing happens when the response or its payParams is null.
        if (prePayInfo != null && prePayInfo.payParams != null) {
            payButton.setPayLoading(true);
            // payType 2 passes the seven signed fields to wechatPay. Any other value passes
            // mobileContent to aliPay.
            if (payType == 2) {
                String appId = prePayInfo.payParams.appid;
                String partnerId = prePayInfo.payParams.partnerid;
                String prepayId = prePayInfo.payParams.prepayid;
                String packageVal = prePayInfo.payParams._package;
                String nonceStr = prePayInfo.payParams.noncestr;
                String timeStamp = prePayInfo.payParams.timestamp;
                String sign = prePayInfo.payParams.sign;
                payHelper.wechatPay(appId, nonceStr, packageVal, partnerId, prepayId, timeStamp, sign);
            } else {
                String orderInfo = prePayInfo.payParams.mobileContent;
                payHelper.aliPay(orderInfo);
            }
        }
    }

    @Override
    public void showLoading() {
        statusView.showLoading();
    }

    /**
     * 提交信息
     */
    private void onPayClicked() {
        // For payType 2 the app must be installed before any request is sent. The other channel
        // always sends the request.
        if (payType == 2) {
            //微信
            if (payHelper.isWechatInstalled()) {
                presenter.getPrePayInfo(buildPrePayParams());
            } else {
                ToastUtil.show("请安装微信");
            }
        } else {
            presenter.getPrePayInfo(buildPrePayParams());
        }
    }

    /**
     * chainCount is the edit's raw text and thirdPayType is 1 or 2. salemanNo is added only for a
     * non-blank trimmed value, so count 3, channel 2 and a blank salesman field give
     * {chainCount=3, thirdPayType=2}.
     */
    private Map<String, String> buildPrePayParams() {
        Map<String, String> prePayMap = new HashMap<>();
        prePayMap.put("chainCount", numEdit.getText().toString());
        prePayMap.put("thirdPayType", String.valueOf(payType));
        String salesmanNo = salesmanNoEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(salesmanNo)) {
            prePayMap.put("salemanNo", salesmanNo);
        }
        return prePayMap;
    }

    private void renderFeeInfo() {
        registerFeeText.setText("注册费：" + "¥" + addChainFee.getRegisterFee());
        // A service fee of 0 is shown as free. The original price is appended in grey at 14 and
        // converted by DensityUtils.toPx.
        if (addChainFee.getServiceFee() == 0) {
            serviceFeeText.setText("网店服务费：" + "免费");
        } else {
            serviceFeeText.setText("网店服务费：" + "¥" + String.valueOf(addChainFee.getServiceFee()));
        }
        // The original-price note is always appended after the service fee text, even when the fee
        // is shown as free.
        StringBuffer strFee = new StringBuffer();
        strFee.append("(")
                .append("原价：" + "¥" + addChainFee.getOriginServiceFee())
                .append("）");
        SpannableString spanString = new SpannableString(strFee.toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DensityUtils.toPx(_mActivity, 14));
        spanString.setSpan(span2, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceFeeText.append(spanString);
        // Shows the slot total and the number of shops already created, both from the fee model.
        createdChainCountText.setText("现有" + addChainFee.getChainCount() + "个网店开设名额，已创建" + addChainFee.getCreatedChainCount() + "个网店");
        // The total is recomputed here because the fee values it depends on have just changed.
        updateTotal();
    }

    private void updateTotal() {
        try {
            // Example: register fee 100 and service fee 50 with count 5 give 750, shown as
            // ¥750.00. A missing model or a count that fails Integer.parseInt gives 0.
            totalFee = (addChainFee.getRegisterFee() + addChainFee.getServiceFee()) * Integer.parseInt(numEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            totalFee = 0;
        }
        subtotalText.setText("¥" + String.format("%.2f", totalFee));
        // totalText is reset to its label before the styled amount is appended, so repeated calls
        // do not pile up amounts.
        totalText.setText("合计：");
        SpannableString spanString = new SpannableString("¥" + String.format("%.2f", totalFee));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F5782D"));
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DensityUtils.toPx(_mActivity, 17));
        spanString.setSpan(span2, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(styleSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalText.append(spanString);
    }

    @Override
    protected void initView(View view) {
        setTitle("增加网店名额");
        initBackButton();
        statusView = new StateLayout(view.findViewById(R.id.root));
        contentRoot = view.findViewById(R.id.root_f);
        // The pay helper is created with the view and released in onDestroy.
        payHelper = new PayHelper(_mActivity);
        //注册费
        registerFeeText = (TextView) view.findViewById(R.id.registerFee);
        //服务费
        serviceFeeText = (TextView) view.findViewById(R.id.serviceFee);
        //加
        addButton = (TextView) view.findViewById(R.id.add_tv);
        addButton.setOnClickListener(this);
        //减
        subtractButton = (TextView) view.findViewById(R.id.subtract_tv);
        subtractButton.setOnClickListener(this);
        //开设名额
        numEdit = (EditText) view.findViewById(R.id.num_tv);
        // The default count of 5 is set before the watcher is added, so this setText does not
        // trigger updateTotal.
        numEdit.setText("5");
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field is reset to 1. That setText runs this watcher again with "1",
                // which computes the total.
                if (TextUtils.isEmpty(editable.toString())) {
                    numEdit.setText("1");
                    numEdit.setSelection(numEdit.length());
                } else {
                    // Parsed as a long, so a value such as 0 becomes 1. A count too large for an
                    // int still passes here but makes updateTotal show 0.
                    long num = Long.parseLong(editable.toString());
                    if (num < 1) {
                        numEdit.setText("1");
                        numEdit.setSelection(numEdit.length());
                    }
                    updateTotal();
                }
            }
        });
        //现有开店名额数
        createdChainCountText = (TextView) view.findViewById(R.id.createdChainCount);
        //业务员编号
        salesmanNoEdit = (EditText) view.findViewById(R.id.salemanNo);
        //选支付宝
        alPayLayout = (LinearLayout) view.findViewById(R.id.al_pay_lint);
        //选微信
        wxPayLayout = (LinearLayout) view.findViewById(R.id.wx_pay_lint);
        alPayImage = (ImageView) view.findViewById(R.id.al_pay_img);
        wxPayImage = (ImageView) view.findViewById(R.id.wx_pay_img);
        alPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        //小计
        subtotalText = (TextView) view.findViewById(R.id.subtotal);
        //总计
        totalText = (TextView) view.findViewById(R.id.total);

        payButton = (PayButtonView) view.findViewById(R.id.next);
        // throttleFirst passes the first click and drops any others for one second, so a quick
        // double tap sends one pre-pay request.
        RxView.clicks(payButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onPayClicked();
                    }
                });
    }


    @Override
    protected void initData() {
        // Injects the presenter that initViews and onPayClicked call.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_group_num;
    }

    @Override
    protected void initViews() {
        // Also the retry target of both error states, so each retry requests the fee data again.
        presenter.getAddChainFee();
    }

    @Override
    public void showError() {
        statusView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
    }
}
