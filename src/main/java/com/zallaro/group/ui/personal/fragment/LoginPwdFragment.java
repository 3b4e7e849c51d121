/*
 * Password login screen: the login button sends the trimmed phone and password to LoginPresenter,
 * and the presenter reports back through onLoginResult() or onFirstLogin(). A checkbox switches
 * the password field between masked and plain text. The picture-code and countdown callbacks of
 * the shared contract do nothing here, and the forgot-password button leaves for ResetPwdActivity.
 */
package com.zallaro.group.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.PicCode;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.personal.activity.ResetPwdActivity;
import com.zallaro.group.ui.personal.contract.UserInfoContract;
import com.zallaro.group.ui.personal.presenter.LoginPresenter;

public class LoginPwdFragment extends BasePresenterFragment<LoginPresenter> implements UserInfoContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.phone_edit)
    EditText phoneEdit;

    @BindView(R.id.pass_edit)
    EditText passEdit;

    @BindView(R.id.pass_check)
    CheckBox passCheck;

    @BindView(R.id.login_btn)
    Button loginBtn;


    public static LoginPwdFragment newInstance() {
        Bundle args = new Bundle();
        LoginPwdFragment fragment = new LoginPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Fills the injected fields, presenter among them, through the component.
        createComponent().inject(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pass_login;
    }

    @Override
    protected void onViewBound() {
        // initToolbar comes from the base fragment and sets the title.
        initToolbar(toolbar, R.string.login_by_pwd);
        passCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the password; checked uses HideReturnsTransformationMethod,
                // which shows the characters.
                if (!isChecked) {
                    passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Redraws the field with the new transformation.
                passEdit.postInvalidate();
                Editable editable = passEdit.getText();
                // After the toggle the cursor is put back at the end of the text.
                Selection.setSelection(editable, editable.length());
            }
        });
    }

    @Override
    protected void lazyInitData() {
        String phone = phoneEdit.getText().toString().trim();
        // The phone field gets showSoftInput() while the trimmed number is empty or shorter than 11
        // characters; otherwise the password field gets it.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showSoftInput(phoneEdit);
        } else {
            showSoftInput(passEdit);
        }
    }

    /**
     * The contract's code callbacks are no-ops here, because this screen has no picture-code
     * dialog or code button.
     */
    @Override
    public void dismissPicCode() {

    }

    @Override
    public void showPicCode(int type, PicCode picCode) {

    }

    @Override
    public void startCodeCountdown(int seconds) {

    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            // Success finishes the host activity; failure only shows a toast and leaves the inputs
            // as they are.
            activity.finish();
        } else {
            ToastUtils.show("登录失败");
        }
    }

    @Override
    public void onFirstLogin(UserModel user) {
        start(CompleteUserFragment.newInstance(user));
    }



    @OnClick({R.id.login_btn, R.id.forgot_pwd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // The password is trimmed like the phone, so leading or trailing spaces typed in
                // it are not sent.
                presenter.loginWithPassword(phoneEdit.getText().toString().trim(), passEdit.getText().toString().trim());
                break;
            case R.id.forgot_pwd_btn:
                // Reset opens as a separate activity rather than as another fragment on this
                // stack.
                startActivity(new Intent(activity, ResetPwdActivity.class));
                break;
            default:
                break;
        }
    }

}
