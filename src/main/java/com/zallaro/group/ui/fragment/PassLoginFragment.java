/*
 * Password login screen hosted by LoginActivity. onAttach keeps the host as a LoginActivity, and
 * onActivityCreated looks up the views, styles the agreement and call-line text, and pre-fills the
 * saved phone number. A login tap passes mode 0 with the phone and password to the host's
 * submitLogin; register opens RegisterActivity. The agreement and call views both open the dialer.
 */
package com.zallaro.group.ui.fragment;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.ui.LoginActivity;
import com.zallaro.group.ui.RegisterActivity;

public class PassLoginFragment extends BaseFragment implements View.OnClickListener {
    //手机号码和密码
    private EditText phoneEdit;
    EditText passwordEdit;

    //父activity
    LoginActivity loginActivity;

    //初始化
    private void initViews() {
        //view赋值
        Button tvLogin = (Button) getActivity().findViewById(R.id.tv_login);
        Button tvRegister = (Button) getActivity().findViewById(R.id.tv_register);
        TextView tvCall = (TextView) getActivity().findViewById(R.id.tv_call);


        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        TextView tv_agreement = (TextView) getActivity().findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);


        phoneEdit = (EditText) getActivity().findViewById(R.id.phone);
        passwordEdit = (EditText) getActivity().findViewById(R.id.password);


        CheckBox checkBox = (CheckBox) getActivity().findViewById(R.id.checkBox);
        // The listener receives this fragment.
        checkBox.setOnCheckedChangeListener(new PassCheckedChangeListener(this ));
        SpannableString ss = new SpannableString(getResources().getString(R.string.agreement));
        // The spans cover characters 3–15 and 16–33 of the agreement string. A string shorter than
        // 33 characters makes setSpan throw IndexOutOfBoundsException.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 17)), 3, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#37b75e")), 3, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 13)), 16, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(ss);



        //设置手机号
        if (!PrefUtils.getString(getActivity(), "com.key.phone").isEmpty()) {
            phoneEdit.setText("");
            phoneEdit.append(PrefUtils.getString(getActivity(), "com.key.phone"));
        }


        SpannableString ss1 = new SpannableString(getResources().getString(R.string.login_call));
        // From index 7 to the end, the call-line text is enlarged and coloured; the string needs
        // at least 7 characters.
        ss1.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 16)), 7, ss1.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#37b75e")), 7,ss1.length()  , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCall.setText(ss1);


    }

    /**
     * Runs after onCreateView, so the views looked up in initViews are available.
     */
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
            //登录
            case R.id.tv_login:

                // Mode 0 marks a password login; SmsLoginFragment passes 1 for code login.
                loginActivity.submitLogin(0, phoneEdit.getText().toString(), passwordEdit.getText()
                        .toString());
                break;
            //注册
            case R.id.tv_register:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            // Tapping the agreement opens the dialer with the same number as the call view.
            case R.id.tv_agreement:
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + "4000-123-456")));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show("您的设备不支持电话拨打功能");
                }
                break;
            //打电话
            case R.id.tv_call:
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
        return inflater.inflate(R.layout.fragment_pass_login_old, container, false);
    }


}
