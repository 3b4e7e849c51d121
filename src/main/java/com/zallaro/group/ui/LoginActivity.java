/*
 * Runs the login screen, which hosts a password form and an SMS-code form as two fragments in one
 * frame. Either form calls submitLogin. It checks the input, showing a toast on failure. On
 * success it shows a progress dialog, saves the account and sends a request whose callback objects
 * report back through successGo. Requests are tagged "login" or "loginWithCode" so onStop can
 * cancel them when the screen finishes. A tap outside the focused text field hides the soft
 * keyboard.
 */
package com.zallaro.group.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zallaro.group.R;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.RequestManager;
import com.zallaro.group.ui.fragment.PassLoginFragment;
import com.zallaro.group.ui.fragment.SmsLoginFragment;
import com.zallaro.group.util.InputMethodUtils;
import com.zallaro.group.util.PasswordValidator;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 */
public class LoginActivity extends FragmentActivity {
    /**
     * Created on the first submit and reused on later ones. Dismissed and set to null in
     * onDestroy.
     */
    ProgressDialog progressDialog;
    /**
     * Set in initFragments. onDestroy uses this field to cancel the SMS fragment's countdown.
     */
    public SmsLoginFragment smsLoginFragment;
    public PassLoginFragment passLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        initFragments();
    }

    private void initFragments() {
        // The chat helper's logout runs before the forms are set up, so the login screen starts
        // with the chat side logged out.
        ChatHelper.getInstance().logout(true, null);
        // Looking fragments up by class-name tag reuses the instances the FragmentManager restored
        // after recreation, instead of adding duplicates into the same frame.
        Fragment pass = getSupportFragmentManager().findFragmentByTag(PassLoginFragment.class.getName());
        Fragment sms = getSupportFragmentManager().findFragmentByTag(SmsLoginFragment.class.getName());
        passLoginFragment = pass instanceof PassLoginFragment ? (PassLoginFragment) pass : new PassLoginFragment();
        smsLoginFragment = sms instanceof SmsLoginFragment ? (SmsLoginFragment) sms : new SmsLoginFragment();
        // Only the password form is added at start. The SMS form is added later, on its first
        // switchFragment.
        if (!passLoginFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_screen_frame, passLoginFragment, PassLoginFragment.class.getName()).show(passLoginFragment).commit();
        }
    }

    /**
     * 登录
     *
     * @param loginType 0:帐号密码登录；1：手机验证码登录
     * @param account        参数1
     * @param passwordOrCode 参数2
     */
    public void submitLogin(final int loginType, final String account, final String passwordOrCode) {
        // An empty account fails first. passwordOrCode is then checked by type; any loginType
        // other than 0 is checked as an SMS code, but only 0 and 1 send a request.
        if (!(checkNotEmpty(account) && (loginType == 0 ? checkPassword(passwordOrCode) : checkSmsCode(passwordOrCode)))) return;

        // The dialog is only built and shown while the activity is not finishing, so no window is
        // opened for a screen that is going away.
        if (!isFinishing()) {
            if (null == progressDialog)
                progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage(LoginActivity.this.getResources().getString(R.string.logining));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        // The account is saved under "com.key.phone" before the request is sent, so it is stored
        // whether or not the login succeeds.
        PrefUtils.putString(this, "com.key.phone", account);
        Map<String, String> params = new HashMap<>();
        ApiRequest request = new ApiRequest();
        // Type 0 posts account and password to "/login". Type 1 posts mobile and code to
        // "/loginWithCode". The last tag argument of each call must match the names cancelled in
        // onStop.
        if (loginType == 0) {//登录
            params.put("account", account);
            params.put("password", passwordOrCode);
            request.send(this, 0, 1, "/login", params, "login", new PassLoginCallback(this));
        } else if (loginType == 1) { //验证码登录
            params.put("mobile", account);
            params.put("code", passwordOrCode);
            request.send(this, 1, 1, "/loginWithCode", params, "loginWithCode", new SmsLoginCallback(this));
        }
    }

    /**
     * Hides {@code from} and adds {@code to} only on first use, so both keep their state across
     * switches.
     */
    public void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(from);
        if (!to.isAdded()) {
            transaction.add(R.id.main_screen_frame, to, to.getClass().getName());
        }
        transaction.show(to).commit();
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its on-window
     * bounds. Null views and other views give false. Edges count as outside: for a field at left
     * 100 with width 200, right is 300, so a touch at x=300 is outside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        boolean flag = false;
        if (view != null) {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                if (!(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * The message shown is the empty-phone-number one, so this check is meant for the account
     * field. Both null and "" fail.
     */
    public boolean checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.phone_number_can_not_empty));
            return false;
        } else {
            return true;
        }
    }

    /**
     * An empty password and a badly formatted one give different toasts. The format rule itself
     * lives in PasswordValidator.
     */
    public boolean checkPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.password_cannot_be_empty));
            return false;
        } else if (PasswordValidator.isValidPassword(pwd)) {
            return true;
        } else {
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.wrong_format_password));
        }
        return false;
    }

    /**
     * Same two-step check as checkPassword, but using the SMS-code rule and messages.
     */
    public boolean checkSmsCode(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.sms_number_can_not_empty));
            return false;
        } else if (PasswordValidator.isValidSmsCode(smsCode)) {
            return true;
        } else {
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.wrong_format_sms));
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the keyboard is hidden if the focused view is an EditText and the touch
        // is outside it. The event is then still dispatched normally, so the tap reaches its
        // target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && v != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Events other than ACTION_DOWN go to the window first, then to onTouchEvent if the window
        // does not consume them. This matches the default Activity dispatch for those events.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A showing dialog is dismissed before the reference is dropped, so its window is not left
        // attached to the destroyed activity.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        // The SMS fragment may never have been shown, but the field is always set in
        // initFragments. The null check only guards the case where onCreate did not complete.
        if (null != smsLoginFragment) {
            smsLoginFragment.cancelCountDown();
        }
        InputMethodUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending login requests when the screen is finishing so their callbacks don't reach it.
        if (isFinishing()) {
            RequestManager.getInstance(LoginActivity.this).cancelAll("login");
            RequestManager.getInstance(LoginActivity.this).cancelAll("loginWithCode");
        }
    }

    /**
     * Callbacks may call this off the main thread. runOnUiThread posts the runnable, or runs it at
     * once when already on the UI thread.
     */
    public void successGo(boolean isSuccess) {
        if (isSuccess) {
            runOnUiThread(new LoginSuccessRunnable(this));
        } else {
            runOnUiThread(new LoginFailRunnable(this));
        }
    }

}
