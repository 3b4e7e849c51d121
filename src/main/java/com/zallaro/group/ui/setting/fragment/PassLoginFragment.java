/*
 * Password login page hosted by LoginActivity. It wires the login button, the forgot-password
 * link, the help-line link and the show-password toggle, fills in the saved phone, and passes the
 * credentials to the activity's login method. It finds its views through the activity, so
 * initViews runs from onActivityCreated. Between onCreate and onDestroy it is subscribed to
 * EventBus for FindPassEvent; a successful recovery puts the phone in the field and opens the
 * success page. The status bar is white while the page is visible and top_color when it is hidden.
 */
package com.zallaro.group.ui.setting.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseFragment;
import com.zallaro.group.event.FindPassEvent;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.util.StatusBarUtil;

import de.greenrobot.event.EventBus;

public class PassLoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText phoneEdit, passEdit;

    /**
     * Set in onAttach; the cast requires the host to be a LoginActivity, and any other host throws
     * ClassCastException.
     */
    LoginActivity activity;

    public static PassLoginFragment newInstance() {
        Bundle args = new Bundle();
        PassLoginFragment fragment = new PassLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        /**状态栏颜色变化**/
        StatusBarUtil.setColor(context, getResources().getColor(R.color.common_white));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        /**状态栏颜色变化**/
        StatusBarUtil.setColor(context, getResources().getColor(R.color.top_color));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through getActivity() rather than the fragment root, so this waits until
        // the activity's hierarchy holds this layout.
        initViews();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (LoginActivity) context;
    }

    private void initViews() {
        Button loginButton = (Button) getActivity().findViewById(R.id.login_btn);
        TextView gotoForPass = (TextView) getActivity().findViewById(R.id.go_forgot_pass);
        loginButton.setOnClickListener(this);
        gotoForPass.setOnClickListener(this);

        TextView callMyPhone = (TextView) getActivity().findViewById(R.id.call_myphone);
        callMyPhone.setOnClickListener(this);

        phoneEdit = (EditText) getActivity().findViewById(R.id.login_input_phone2);
        passEdit = (EditText) getActivity().findViewById(R.id.login_input_pass);
        CheckBox checkBox = (CheckBox) getActivity().findViewById(R.id.show_pass);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    //否则隐藏密码
                    passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                } else {
                    //如果选中，显示密码
                    passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }
                passEdit.postInvalidate();

                //切换后将EditText光标置于末尾
                CharSequence charSequence = passEdit.getText();
                // The cast holds because an EditText's text is an Editable, which is Spannable.
                Selection.setSelection((Spannable) charSequence, charSequence.length());
            }
        });
        SpannableString ss = new SpannableString(getResources().getString(R.string.login_time));
        // Spans cover fixed index ranges of the login_time string, end exclusive: 17 dp green text
        // for 3 to 14 and 13 dp text for 16 to 32. The string must be at least 33 characters long,
        // or setSpan throws.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 17)), 3, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#37b75e")), 3, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 13)), 16, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        callMyPhone.setText(ss);

        // 回显账号
        if (!PrefUtil.getString(getActivity(), "com.key.phone").isEmpty()) {
            String acount = "";
            // Clears the field first, then append adds the stored phone.
            phoneEdit.setText(acount);
            phoneEdit.append(PrefUtil.getString(getActivity(), "com.key.phone"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The raw, untrimmed text of both fields is passed on.
                activity.login(0, phoneEdit.getText().toString(), passEdit.getText().toString());
                break;
            case R.id.go_forgot_pass: {
                // Recovery chain: FindPassWithCodeFragmnet's success posts a FindPassEvent back to
                // onEvent here.
                start(FindPassWithCodeFragmnet.newInstance());
            }
            break;
            case R.id.call_myphone: {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:4000-000-000"));
                // No resolve check is made first; a missing dialer is caught as
                // ActivityNotFoundException and reported with a toast.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show("您的设备不支持电话拨打功能");
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while other
        // fragments cover this page.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_pass, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this subscriber by the onEvent name and by default calls it on the
     * posting thread. phoneEdit must already be set, which is the case once initViews has run.
     */
    public void onEvent(FindPassEvent findPassEvent) {
        // Events with the success flag false are ignored.
        if (findPassEvent.success) {
            phoneEdit.setText(findPassEvent.phone);
            start(FindPassSuccessFragmnet.newInstance(findPassEvent.phone));
        }

    }
}
