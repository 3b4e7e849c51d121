/*
 * Lets a signed-in user change the login password. initViews binds the old and new password
 * fields, wires the two show-password checkboxes and a text watcher on the new field, and routes
 * the title confirm button to onClick. changePassword checks the old entry and then the new one;
 * each check shows a toast and stops at the first failure. Only when both pass does it show a
 * progress indicator and send the two values in one request, whose result goes to a callback
 * object given this activity.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.PasswordValidator;
import com.zallaro.group.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends TopBaseActivity {

    EditText newPasswordEdit;
    EditText oldPasswordEdit;
    ImageView visibilityIcon;

    /**
     * Returns true only when the text is non-empty and passes PasswordValidator. Otherwise it
     * shows exactly one toast for the failing case and returns false, so callers only need to test
     * the result.
     */
    private boolean checkOldPassword(String oldPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show(this, "请输入当前登录密码");
        } else if (!PasswordValidator.isValidPassword(oldPassword)) {
            ToastUtils.show(this, "当前密码错误");
        } else return true;
        return false;
    }


    /**
     * Same shape as checkOldPassword, but with the new-password messages; the actual length and
     * format rules live in PasswordValidator, not here.
     */
    private boolean checkNewPassword(String newPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(this, "请输入新登录密码");
        } else if (!PasswordValidator.isValidPassword(newPassword)) {
            ToastUtils.show(this, "请输入6~16位新密码");
        } else return true;
        return false;
    }


    /**
     * Counts how many of four character classes appear: digits, ASCII upper case, ASCII lower
     * case, and everything else (spaces, punctuation, non-ASCII letters). Each class counts once
     * however often it occurs, so the result is 0 to 4. For example, "abc123" gives 2, "Ab1!"
     * gives 4 and an empty string gives 0; a null argument throws on length().
     */
    final int countCharTypes(String targetPassword) {
        int result = 0;
        boolean nums = false;
        boolean bigCharacter = false;
        boolean smallCharacter = false;
        boolean hasOther = false;
        for (int i = 0; i < targetPassword.length(); i++) {
            char c = targetPassword.charAt(i);
            if (c >= '0' && c <= '9') {
                nums = true;
            } else if (c >= 'A' && c <= 'Z') {
                bigCharacter = true;
            } else if (c >= 'a' && c <= 'z') {
                smallCharacter = true;
            } else {
                hasOther = true;
            }

        }
        // Each flag adds at most one, which turns the per-character scan into a count of classes.
        if (nums)
            ++result;
        if (bigCharacter)
            ++result;
        if (smallCharacter)
            ++result;
        if (hasOther)
            ++result;

        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setTopTitle(R.string.reset_login_password);
        initViews();
    }

    private void initViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.activity_reset_password_old);
        newPasswordEdit = (EditText) findViewById(R.id.activity_reset_password_new);
        visibilityIcon = (ImageView) findViewById(R.id.activity_reset_password_security_level);
        // The activity itself is the click listener, so the confirm button's click arrives in
        // onClick below.
        findViewById(R.id.title_sure).setOnClickListener(this);


        CheckBox checkBox = (CheckBox) findViewById(R.id.activity_reset_password_checkbox_old);

        checkBox.setOnCheckedChangeListener(new OldPasswordCheckedListener(this));


        checkBox = (CheckBox) findViewById(R.id.activity_reset_password_checkbox_new);
        checkBox.setOnCheckedChangeListener(new NewPasswordCheckedListener(this));

        newPasswordEdit.addTextChangedListener(new NewPasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button's id is handled; any other view id falls through with no effect.
        switch (v.getId()) {
            case R.id.title_sure:
                changePassword();
                break;
        }
    }


    private void changePassword() {
        // The old password is checked first, so when both fields are wrong the user sees only the
        // old-password message.
        if (!checkOldPassword(oldPasswordEdit.getText().toString()))
            return;

        if (!checkNewPassword(newPasswordEdit.getText().toString()))
            return;
            ApiRequest apiRequest = new ApiRequest();
            Map<String, String> map = new HashMap<>();
            // The current value goes under "password" and the replacement under "newpassword",
            // both read again from the fields.
            map.put("password", oldPasswordEdit.getText().toString());
            map.put("newpassword", newPasswordEdit.getText().toString());
            // Progress is shown before the request starts, and nothing in this method hides it
            // again.
            showProgress();
            apiRequest.setCallBack(new ResetPasswordCallback(this));
            apiRequest.request(this, 0, 1, "/password", map, "password");

    }
}
