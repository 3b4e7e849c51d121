/*
 * Resets a password using a mobile number and an SMS code. Tapping show_password requests a code.
 * Tapping res_btn sends mobile, code and new password once all three pass validation. Both
 * requests share one progress dialog and report to their own callbacks. Their tags,
 * "SmsLoginFragment" and "withcode", let onStop cancel them when the screen is finishing.
 * onDestroy cancels countDownTimer if it has been set.
 */
package com.zallaro.group.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.HttpRequest;
import com.zallaro.group.net.RequestManager;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class FindPassActivity extends TopBaseActivity implements View.OnClickListener {

    /**
     * Bound to the show_password view and used as the request-code trigger.
     */
    CheckedTextView getCodeButton;
    EditText passwordEdit;

    /**
     * Created lazily and shared by both requests, so a second request reuses the same dialog and
     * replaces its message.
     */
    ProgressDialog progressDialog;
    /**
     * Never assigned in this class; onDestroy cancels it only when it is non-null.
     */
    public FindPassCountDownTimer countDownTimer;
    private EditText phoneEdit, codeEdit;

    private void initViews() {
        getCodeButton = (CheckedTextView) findViewById(R.id.show_password);
        getCodeButton.setOnClickListener(this);
        ((Button) findViewById(R.id.res_btn)).setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.res_phone);
        codeEdit = (EditText) findViewById(R.id.res_code);
        passwordEdit = (EditText) findViewById(R.id.res_password);

        ((CheckBox) findViewById(R.id.res_agreement)).setOnCheckedChangeListener(new PasswordCheckedChangeListener(this));
    }

    private void resetPassword() {
        // The checks run left to right and stop at the first failure, so only one error toast
        // appears, for the first bad field.
        if (checkPhone(phoneEdit.getText().toString()) && checkCode(codeEdit.getText().toString()) && checkPassword(passwordEdit.getText().toString())) {
            // When the activity is finishing the dialog is skipped, but the request is still sent.
            if (!isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setMessage(getResources().getString(R.string.msg_submiting_request));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            HttpRequest request = new HttpRequest();
            Map<String, String> maps = new HashMap<>();
            maps.put("mobile", phoneEdit.getText().toString());
            maps.put("newpassword", passwordEdit.getText().toString());
            maps.put("code", codeEdit.getText().toString());

            request.setCallBack(new ResetPasswordCallback(this));
            // Tagged "withcode", the tag that onStop cancels by.
            request.send(this, 3, 1,
                    "/password/withcode", maps, "withcode");
        }
    }

    /**
     * Only the phone number is validated here; type and role are sent as fixed values.
     */
    private void requestSmsCode() {
        if (checkPhone(phoneEdit.getText().toString())) {
            if (!isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setMessage(getResources().getString(R.string.msg_submiting_request));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            HttpRequest request = new HttpRequest();
            Map<String, String> maps = new HashMap<>();
            maps.put("mobile", phoneEdit.getText().toString());
            maps.put("type", "9");
            maps.put("role", "3");
            request.setCallBack(new SmsCodeCallback(this));
            // Tagged "SmsLoginFragment", matching the cancel in onStop.
            request.send(this, 2, 0,
                    "/sms/getcode", maps, "SmsLoginFragment", 1);
        }
    }

    /**
     * Null and empty both fail the first check with the empty-number toast; a number that
     * ValidateUtil.isMobile rejects gets the invalid-number toast instead.
     */
    public boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getResources().getString(R.string.error_null_mobile));
            return false;
        }
        if (!ValidateUtil.isMobile(phone)) {
            ToastUtil.show(this, getResources().getString(R.string.error_invalid_mobile));
            return false;
        }
        return true;
    }

    /**
     * Same two-step pattern as checkPhone: an empty-code toast first, then the ValidateUtil.isCode
     * format check.
     */
    public boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, getResources().getString(R.string.error_null_code));
            return false;
        }
        if (!ValidateUtil.isCode(code)) {
            ToastUtil.show(this, getResources().getString(R.string.error_invalid_code));
            return false;
        }
        return true;
    }

    /**
     * Same two-step pattern for the password, checked with ValidateUtil.isPassword.
     */
    public boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getResources().getString(R.string.error_null_password));
            return false;
        }

        if (!ValidateUtil.isPassword(password)) {
            ToastUtil.show(this, getResources().getString(R.string.error_invalid_password));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // The show_password view requests the code through requestSmsCode, and res_btn submits
        // the reset through resetPassword.
        switch (v.getId()) {
            case R.id.show_password:
                requestSmsCode();
                break;
            case R.id.res_btn:
                resetPassword();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);
        setTopTitle(R.string.btn_find_pass);
        rightTextView.setVisibility(View.GONE);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only cancels when a timer has been assigned.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops both pending requests when the screen is finishing, so their callbacks do not
        // reach it. A screen that only stops still gets their outcome.
        if (isFinishing()) {
            RequestManager.getInstance(this).cancelAll("SmsLoginFragment");
            RequestManager.getInstance(this).cancelAll("withcode");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
