/*
 * SMS-code login screen hosted by LoginActivity. After attach, views are bound through the
 * activity. The agreementCheck view requests a code from /sms/getcode behind a progress dialog,
 * and SmsCodeCallback handles the reply. The loanTip view offers a voice code through an action
 * sheet. Login submits mode 1 with the phone and code, and login_with_pass asks the host to switch
 * to its password fragment. countDown is public and is stopped through cancelCountDown.
 */
package com.zallaro.group.ui.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.RequestManager;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.ui.LoginActivity;
import com.zallaro.group.widget.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;

public class SmsLoginFragment extends BaseFragment implements View.OnClickListener {
    //倒计时
    public CodeCountDown countDown;
    //手机号码
    EditText phoneEdit;
    //验证码
    private EditText codeEdit;
    //父activyt
    LoginActivity loginActivity;

    CheckedTextView smsCodeButton;

    //初始化
    private void initViews() {

        // The view with id agreementCheck is the one that onClick routes to sendSmsCode.
        smsCodeButton = (CheckedTextView) getActivity().findViewById(R.id.agreementCheck);
        smsCodeButton.setOnClickListener(this);
        Button tv_login = (Button) getActivity().findViewById(R.id.tv_sms_login);
        Button getCodeButton = (Button) getActivity().findViewById(R.id.getCode);
        TextView loginWithPass = (TextView) getActivity().findViewById(R.id.login_with_pass);
        TextView loanTip = (TextView) getActivity().findViewById(R.id.loanTip);

        tv_login.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginWithPass.setOnClickListener(this);
        loanTip.setOnClickListener(this);

        phoneEdit = (EditText) getActivity().findViewById(R.id.sms_phone);
        codeEdit = (EditText) getActivity().findViewById(R.id.code);

        TextView login_call = (TextView) getActivity().findViewById(R.id.login_call);
        // These are the same span ranges as the password form but with an 18-unit size; the
        // agreement string needs at least 33 characters or setSpan throws.
        SpannableString ss1 = new SpannableString(getResources().getString(R.string.agreement));
        ss1.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 18)), 3, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#37b75e")), 3, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 13)), 16, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_call.setText(ss1);
        login_call.setOnClickListener(this);

        //设置手机号
        if (!PrefUtils.getString(getActivity(), "com.key.phone").isEmpty()) {
            phoneEdit.setText("");
            phoneEdit.append(PrefUtils.getString(getActivity(), "com.key.phone"));
        }
    }

    //采用语言验证
    private void showActionSheet() {
        // The voice-code sheet opens only when loginActivity.checkNotEmpty accepts the typed
        // phone.
        if (loginActivity.checkNotEmpty(phoneEdit.getText().toString())) {
            // The two options are a voice-code request and cancel; VoiceCodeSheetListener receives
            // this fragment to act on the choice.
            ActionSheetDialog.showSheet(getActivity(), getActivity().getResources().getString(
                    R.string.request_vocie_prompt), new String[]{
                            getActivity().getResources().getString(R.string.request_vocie),

                            getActivity().getResources().getString(R.string.cancle)},
                    new VoiceCodeSheetListener(this));
        }
    }

    //发送短信获取短信验证码
    ProgressDialog progressDialog;

    private void sendSmsCode() {
        if (loginActivity.checkNotEmpty(phoneEdit.getText().toString())) {

            // 显示等待dialog
            if (!getActivity().isFinishing()) {
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(getActivity());
                progressDialog
                        .setMessage(getResources().getString(R.string.loading));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            ApiRequest apiRequest = new ApiRequest();
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phoneEdit.getText().toString());
            params.put("type", "9");
            params.put("role", "3");
            // SmsCodeCallback receives this fragment to handle the reply.
            apiRequest.setCallBack(new SmsCodeCallback(this));
            // The tag "SmsLoginFragment" is the one onStop cancels when the activity finishes.
            apiRequest.sendRequestWithOption(getActivity(), 1, 0, "/sms/getcode",
                    params, "SmsLoginFragment", 1);
        }
    }

    /**
     * Null-safe: before any countdown has been created, nothing happens.
     */
    public void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a LoginActivity makes this cast throw ClassCastException.
        loginActivity = (LoginActivity) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //发送验证码
            case R.id.agreementCheck:
                sendSmsCode();
                break;
            //登录
            case R.id.tv_sms_login:
                // Mode 1 marks a code login; the code field is sent where the password form sends
                // the password.
                loginActivity.submitLogin(1, phoneEdit.getText().toString(), codeEdit.getText()
                        .toString());
                break;

            //密码登录
            case R.id.login_with_pass:
                // The host swaps this fragment for its passLoginFragment.
                loginActivity.switchFragment(this, loginActivity.passLoginFragment);
                break;
            //通过语音验证码
            case R.id.loanTip:
                showActionSheet();
                break;

            case R.id.login_call:
                // Without a dialer app, ACTION_DIAL throws and a toast is shown.
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + "4000-123-456")));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show("您的设备不支持电话拨打功能");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_login, container, false);
    }

    @Override
    public void onStop() {
        // Requests under both tags are dropped when the screen is finishing: the SMS code
        // request and any tagged "vocie". A screen that only stops still gets their outcome.
        super.onStop();
        if (getActivity().isFinishing()) {
            RequestManager.getInstance(getActivity()).cancelAll(
                    "SmsLoginFragment");
            RequestManager.getInstance(getActivity())
                    .cancelAll("vocie");
        }
    }

}
