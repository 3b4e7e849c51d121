/*
 * Collects an order for a course, then asks the presenter to create it. The inputs are the student
 * phone, an SMS verification code, an optional name and referral code, the pay type and an
 * optional modified price. Confirm is enabled once the phone field has more than 10 characters,
 * and buildOrderParams validates every field before the request. When the created order arrives it
 * opens FacePayDrawFragment or FacePayFragment, and waits for onResume if the fragment is not
 * resumed. A countdown timer locks the get-code button after a code request.
 */
package com.zallaro.group.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.PhoneUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.model.order.FacePayOrderInfoModel;
import com.zallaro.group.model.order.IModifyOrderInfo;
import com.zallaro.group.ui.order.contract.FacePayOrderInfoContract.FacePayOrderInfoView;
import com.zallaro.group.ui.order.presenter.FacePayOrderInfoPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.ModifyPriceDialog;

import java.util.HashMap;
import java.util.Map;

public class FacePayOrderInfoFragment extends BaseTopFragment<FacePayOrderInfoPresenter> implements View.OnClickListener, FacePayOrderInfoView {
    private CourseModel course;
    private TextView courseNameView;
    private TextView coursePriceView;
    private EditText phoneInput;
    private EditText nameInput;
    private EditText referalCodeInput;
    private ImageView alPayImage;
    private ImageView wxPayImage;
    private Button confirmButton;
    /**
     * Set when the created order arrives while the fragment is not resumed. onResume acts on it
     * and resets it.
     */
    private boolean pendingNavigation;
    /**
     * Null until showOrderCreate receives a created order, and onResume checks it before
     * navigating.
     */
    private FacePayOrderInfoModel orderModel;
    EditText verifyCodeInput;
    CheckedTextView getCodeButton;
    SmsCountDownTimer countDownTimer;
    /**
     * Null until the modify-price dialog reports a price. It is sent as modifyPrice only when
     * non-empty.
     */
    private String modifiedPrice = null;
    /**
     * 1 and 2 match the two pay-type rows handled in onClick, and the default 2 is the wx_pay_lint
     * row. The value is sent as thirdPayType and copied into the created order model.
     */
    private int payType = 2;

    /**
     * initViews and onClick read the course from these arguments, so the fragment should be built
     * through this factory.
     */
    public static FacePayOrderInfoFragment newInstance(CourseModel course) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("course_model", course);
        FacePayOrderInfoFragment fragment = new FacePayOrderInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facepay_orderinfo;
    }

    @Override
    protected void initViews() {
        courseNameView.setText(course.getName());
        coursePriceView.setText(String.format(getString(R.string.price_chy), course.getDiscountPrice()));
        // The referral row is hidden when the discount price is below the course's minimum
        // referral order price, for example 50 against 100. A parse failure is printed and leaves
        // the row visible.
        try {
            if (Double.parseDouble(course.getDiscountPrice()) < Double.parseDouble(course.getMinReferalOrderPrice())) {
                rootView.findViewById(R.id.recommend_code_lint).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Only the length is checked here: 10 characters keep confirm unclickable and
                // greyed, and 11 enable it. The mobile-format and code checks happen later in
                // buildOrderParams.
                if (TextUtils.isEmpty(text)||text.length()<=10){
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.btn_green_unclick);
                    confirmButton.setTextColor(Color.parseColor("#BDE6C8"));
                }else {
                    confirmButton.setClickable(true);
                    confirmButton.setBackgroundResource(R.drawable.btn_green);
                    confirmButton.setTextColor(getResources().getColor(R.color.common_white));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // A null result means a hint has already been shown, so no request is sent.
                Map<String, String> params = buildOrderParams();
                if (params != null) {
                    // courseId and thirdPayType are added only after validation passes.
                    // modifyPrice is added only when a price was set in the dialog.
                    params.put("courseId",  "" + course.getId());
                    params.put("thirdPayType", "" + payType);
                    if (!TextUtils.isEmpty(modifiedPrice)) {
                        params.put("modifyPrice", modifiedPrice);
                    }
                    presenter.createOrder(params);
                }
                break;
            case R.id.modify_price:
                // The dialog calls update with the new price. The stored price replaces the
                // displayed one and is sent with the next order.
                ModifyPriceDialog.show(hostActivity, course, new IModifyOrderInfo() {
                    @Override
                    public void update(String newPrice) {
                        modifiedPrice = newPrice;
                        coursePriceView.setText(String.format(getString(R.string.price_chy), modifiedPrice));
                        try {
                            // The referral row is re-evaluated against the new price. Hiding it or
                            // showing it again clears any previous code.
                            if (Double.parseDouble(newPrice) < Double.parseDouble(course.getMinReferalOrderPrice())) {
                                rootView.findViewById(R.id.recommend_code_lint).setVisibility(View.GONE);
                                referalCodeInput.setText("");
                            } else {
                                rootView.findViewById(R.id.recommend_code_lint).setVisibility(View.VISIBLE);
                                referalCodeInput.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.al_pay_lint:
                payType = 1;
                alPayImage.setImageResource(R.drawable.richscan_checked);
                wxPayImage.setImageResource(R.drawable.richscan_unchecked);
                break;
            case R.id.wx_pay_lint:
                payType = 2;
                alPayImage.setImageResource(R.drawable.richscan_unchecked);
                wxPayImage.setImageResource(R.drawable.richscan_checked);
                break;
            case R.id.get_code:
                String phone = null;
               // Runs the same phone checks as buildOrderParams before a code is requested. The
               // countdown starts only from showGetSmsCodeResult.
               phone = phoneInput.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(hostActivity.getString(R.string.face_pay_tip_phone_null));
                } else if (!PhoneUtil.isMobile(phone)) {
                    ToastUtil.show(hostActivity.getString(R.string.face_pay_tip_phone_error));
                } else {
                        presenter.getSmsCode(phone);
               }
                break;
        }
    }

    @Override
    protected void initView(View rootView) {
        setTitle(getString(R.string.title_face_pay));
        topBar.init();
        courseNameView = (TextView) rootView.findViewById(R.id.course_name);
        coursePriceView = (TextView) rootView.findViewById(R.id.course_price);
        ((TextView) rootView.findViewById(R.id.modify_price)).setOnClickListener(this);
        phoneInput = (EditText) rootView.findViewById(R.id.phone_num);
        nameInput = (EditText) rootView.findViewById(R.id.stu_name);
        referalCodeInput = (EditText) rootView.findViewById(R.id.recommend_code);
        ((LinearLayout) rootView.findViewById(R.id.al_pay_lint)).setOnClickListener(this);
        alPayImage = (ImageView) rootView.findViewById(R.id.al_pay_img);
        ((LinearLayout) rootView.findViewById(R.id.wx_pay_lint)).setOnClickListener(this);
        wxPayImage = (ImageView) rootView.findViewById(R.id.wx_pay_img);
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        topBar.setBackOn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
        verifyCodeInput = (EditText) rootView.findViewById(R.id.edit_code);
        getCodeButton = (CheckedTextView) rootView.findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // course must be present in the arguments, because initViews, onClick and showOrderCreate
        // all read it.
        course = bundle.getParcelable("course_model");
    }

    // Validates the input and returns the order parameters, or null after showing a hint
    private Map<String, String> buildOrderParams() {
        // Checks run in this order: phone, verification code, referral code, name. The first
        // failure shows its hint and returns null. Phone and code are required. Referral code and
        // name are optional, but when given they need at least 2 characters, so "A" is rejected
        // and "AB" accepted.
        Map<String, String> params = new HashMap<>();

        String phone = null;
        phone = phoneInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(hostActivity.getString(R.string.face_pay_tip_phone_null));
            return null;
        } else if (!PhoneUtil.isMobile(phone)) {
            ToastUtil.show(hostActivity.getString(R.string.face_pay_tip_phone_error));
            return null;
        } else {
            params.put("studentMobile", phone);
            // A blank code gets one hint, and a code that PhoneUtil.isVerifyCode rejects gets a
            // different one.
            if (TextUtils.isEmpty(verifyCodeInput.getText().toString().trim())) {
                ToastUtil.show(hostActivity.getResources().getString(R.string.login_input_smscode));
                return null;
            } else if (!PhoneUtil.isVerifyCode(verifyCodeInput.getText().toString().trim())) {
                ToastUtil.show(hostActivity.getResources().getString(R.string.login_prompt_code));
                return null;
            } else {
                params.put("code", verifyCodeInput.getText().toString().trim());
            }
        }




        String referalCode = referalCodeInput.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(referalCode)) {
            if (referalCode.length() < 2) {
                ToastUtil.show(hostActivity.getString(R.string.face_pay_tip_code_error));
                return null;
            } else {
                params.put("referalCode", referalCode);
            }
        }


        String name = nameInput.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            if (name.length() < 2) {
                ToastUtil.show(hostActivity.getString(R.string.face_pay_tip_name_error));
                return null;
            } else {
                params.put("studentName", name);
            }
        }
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finish a navigation that was postponed while the fragment was not resumed
        if (pendingNavigation && orderModel != null) {
            // Applies the same rule as showOrderCreate to the referral code as it stands now, then
            // clears the flag so the navigation happens only once.
            String referalCode = referalCodeInput.getEditableText().toString().trim();
            // Goes to the draw screen only when referralPrice parses above zero and a referral
            // code was entered. An empty price, "0" or an empty code goes straight to payment.
            if (TextUtils.isEmpty(orderModel.referalPrice) || Double.parseDouble(orderModel.referalPrice) <= 0 || TextUtils.isEmpty(referalCode)) {
                start(FacePayFragment.newInstance(orderModel));
            } else {
                start(FacePayDrawFragment.newInstance(orderModel));
            }
            pendingNavigation = false;
        }
    }

    @Override
    public void showOrderCreate(FacePayOrderInfoModel orderInfoModel) {
        // A null result shows the order-failure hint and leaves orderModel and pendingNavigation
        // unchanged.
        if (orderInfoModel != null) {
            orderModel = orderInfoModel;
            // The pay type and course name are copied into the model because FacePayFragment reads
            // both fields from it.
            orderModel.payType = payType;
            orderModel.courseName = course.getName();
            // While the fragment is not resumed, the start is postponed and onResume finishes it
            // with the stored orderModel.
            if (isResumed()) {
                String referalCode = referalCodeInput.getEditableText().toString().trim();
                if (TextUtils.isEmpty(orderModel.referalPrice) || Double.parseDouble(orderModel.referalPrice) <= 0 || TextUtils.isEmpty(referalCode)) {

                    start(FacePayFragment.newInstance(orderModel));
                } else {
                    start(FacePayDrawFragment.newInstance(orderModel));
                }
            } else {
                pendingNavigation = true;
            }
        } else {
            ToastUtil.show(hostActivity.getString(R.string.face_pay_tip_order_failure));
        }
    }

    @Override
    public void showGetSmsCodeResult(int result) {
        // The result is treated as seconds to wait, and zero or a negative value starts no
        // countdown. Any running timer is cancelled first so that two timers never drive the
        // button. For example, 60 gives 60000 ms with a tick every second.
        if (result > 0){
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new SmsCountDownTimer((result) * 1000, 1000);
            countDownTimer.start();
        }
    }
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the wait ends, restores the default label and makes the button clickable,
            // unselected and unchecked again.
            getCodeButton.setText(getResources().getString(R.string.login_get_smscode));
            getCodeButton.setClickable(true);
            getCodeButton.setSelected(false);
            getCodeButton.setChecked(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setChecked(true);
            // The shown seconds are millisUntilFinished / 1000 rounded down, so 59400 ms shows 59.
            // Checked, selected and non-clickable keep the button locked while the wait runs.
            getCodeButton.setText(Html.fromHtml(String.format(getResources().getString(R.string.login_getcode_retry), millisUntilFinished / 1000)));
            getCodeButton.setClickable(false);
            getCodeButton.setSelected(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks that would otherwise update getCodeButton after the view has
        // been destroyed.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    private void showExitConfirm() {
        String[] btnText = {getString(R.string.ok), getString(R.string.cancel)};
        // Only onConfirm pops; onCancel is empty, so the entered data stays in place.
        ConfirmDialog.show(hostActivity, getString(R.string.face_pay_tip_order_uncreate), btnText, new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                pop();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        showExitConfirm();
        // Returning true marks the back press as handled, so leaving always goes through the
        // confirmation dialog.
        return true;
    }
}
