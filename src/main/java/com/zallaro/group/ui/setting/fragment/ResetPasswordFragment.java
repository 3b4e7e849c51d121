/*
 * Lets a logged-in user change the password. It has two password fields with show/hide toggles, a
 * strength icon that updates as the new password is typed, and a confirm button that passes both
 * texts to the injected presenter. The presenter reports back through onPasswordResetSuccess,
 * which wipes the stored token and group id, opens the login screen and closes the current
 * activity. Strength is graded from the number of character classes that countCharTypes finds,
 * together with the password length.
 */
package com.zallaro.group.ui.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.setting.contract.ResetPasswordContract.ResetPasswordView;
import com.zallaro.group.ui.setting.presenter.ResetPasswordPresenter;

/**
 * 修改密码
 */
public class ResetPasswordFragment extends BaseTopFragment<ResetPasswordPresenter> implements View.OnClickListener, ResetPasswordView {
    private EditText currentPasswordEdit;
    private EditText newPasswordEdit;
    /**
     * Strength icon. It is hidden while the new password is empty; otherwise it shows the weak,
     * mid or strong drawable picked in afterTextChanged.
     */
    private ImageView strengthIndicator;

    /**
     * 统计密码包含的字符种类数（数字、大写字母、小写字母、其他）
     */
    private int countCharTypes(String str) {
        // Each counter is a flag set to 1, not a running count, so the sum is the number of
        // classes present, from 0 for an empty string up to 4. For example "abc123" gives 2 and
        // "Ab1!" gives 4. Letters outside A–Z and a–z, such as accented or CJK characters, land in
        // the other class.
        int digitNum = 0;
        int upperCaseNum = 0;
        int lowerCaseNum = 0;
        int otherNum = 0;

        for (int index = 0; index < str.length(); index++) {
            char ch = str.charAt(index);
            if (ch < '0' || ch > '9') {
                if (ch >= 'A' && ch <= 'Z') {
                    upperCaseNum = 1;
                    continue;
                }
                if (ch >= 'a' && ch <= 'z') {
                    lowerCaseNum = 1;
                    continue;
                }
                otherNum = 1;
                continue;
            }
            digitNum = 1;
        }
        return digitNum + upperCaseNum + lowerCaseNum + otherNum;
    }

    public static ResetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    protected void initView(View mView) {
        initBackButton();
        setTitle(R.string.reset_pwd);
        currentPasswordEdit = (EditText) mView.findViewById(R.id.cur_pwd_edt);
        // Opens the keyboard on the first field; onDestroyView hides it again.
        showSoftInput(currentPasswordEdit);
        newPasswordEdit = (EditText) mView.findViewById(R.id.new_pwd_edt);
        strengthIndicator = (ImageView) mView.findViewById(R.id.grade);
        mView.findViewById(R.id.confirm).setOnClickListener(this);
        ((CheckBox)mView.findViewById(R.id.cur_show_pass)).setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the text with dots; checked switches to
                // HideReturnsTransformationMethod, which shows the characters plainly.
                if(!isChecked){
                    currentPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    currentPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                currentPasswordEdit.postInvalidate();
                CharSequence text = currentPasswordEdit.getText();
                // Swapping the transformation can move the caret, so it is put back at the end of
                // the text and the user can keep typing.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable)text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        ((CheckBox)mView.findViewById(R.id.new_show_pass)).setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                newPasswordEdit.postInvalidate();
                CharSequence text = newPasswordEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable)text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });

        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    strengthIndicator.setVisibility(View.GONE);
                } else {
                    strengthIndicator.setVisibility(View.VISIBLE);
                    int type = countCharTypes(text);
                    // Grading by class count and length: one class is weak below 12 characters and
                    // mid from 12; two classes are mid below 12 and strong from 12; three or four
                    // are mid below 6 and strong from 6. For example "abcdef" (1 class, length 6)
                    // is weak, "abc123" (2 classes, length 6) is mid, and "Abc12!" (4 classes,
                    // length 6) is strong.
                    switch (type) {
                        case 1:
                            if (text.length() < 12) {
                                strengthIndicator.setImageResource(R.drawable.psw_weak);
                            } else {
                                strengthIndicator.setImageResource(R.drawable.psw_mid);
                            }
                            break;
                        case 2:
                            if (text.length() < 12) {
                                strengthIndicator.setImageResource(R.drawable.psw_mid);
                            } else {
                                strengthIndicator.setImageResource(R.drawable.psw_strong);
                            }
                            break;
                        case 3:
                        // Also catches 4 classes. A count of 0 cannot get here, because empty text
                        // is handled above.
                        default:
                            if (text.length() < 6) {
                                strengthIndicator.setImageResource(R.drawable.psw_mid);
                            } else {
                                strengthIndicator.setImageResource(R.drawable.psw_strong);
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Injects this fragment through the fragment component; onClick relies on the presenter
        // field that this sets.
        getFragmentComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Both fields' raw text is passed on with no local check for emptiness or length.
                presenter.resetPassword(currentPasswordEdit.getText().toString(),newPasswordEdit.getText().toString());
                break;
        }
    }

    /**
     * 修改成功，清除登录信息并返回登录页
     */
    @Override
    public void onPasswordResetSuccess() {
        ToastUtil.show("修改成功");
        // Clears the token held in memory and both persisted keys so no session remains; finishing
        // the activity keeps Back from returning to this screen.
        MyApp.setToken("");
        PrefUtil.remove(mActivity, "com.key.token");
        PrefUtil.remove(mActivity, "group_id");
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the keyboard that initView opened.
        hideSoftInput();
    }
}
