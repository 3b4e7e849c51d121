/*
 * Hosts the password login screen and carries out the login request that the screen starts. login
 * checks the input, shows a progress dialog and posts the account and password. The callback saves
 * the returned auth token and hands the account to onLoginResult. onLoginResult closes the dialog
 * and, when the account belongs to at least one organisation, opens the workbench with those
 * organisations and any pending push message. Touch dispatch also hides the soft keyboard when a
 * press lands outside the focused text field, and onDestroy cancels an unfinished request.
 */
package com.zallaro.group.ui.setting.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.util.PhoneUtil;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.model.home.GetuiMsg;
import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.workbench.GroupAccountModel;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.ui.home.activity.WebViewActivity;
import com.zallaro.group.ui.setting.fragment.PassLoginFragment;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends SupportActivity{
    /**
     * Push message taken from the launching intent and forwarded to the workbench after a
     * successful login.
     */
    private GetuiMsg pushMsg;

    private void showDefaultFragment(Bundle savedInstanceState) {
        // Runs only on first creation, because after a restore the fragment manager already holds
        // the restored fragment and loading again would add a second one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, PassLoginFragment.newInstance());
        }
    }

    private ProgressDialog progressDialog;

    /**
     * Kept in a field so onDestroy can cancel a request that is still in flight.
     */
    public Call<RequestInfo<GroupAccountModel>> loginCall;

    /**
     * 登录
     *
     * @param type        登录方式，0 为密码登录，其他为短信验证码登录
     * @param phoneOrName 手机号码或者用户名
     * @param password    登录密码
     */
    public void login(int type, final String phoneOrName,
                      String password) {
        //验证数据是否合法
        if (checkPhone(phoneOrName)
                && (type == 0 ? checkPassword(password) : checkSmsCode(password))) {

            // The dialog is created once and reused across attempts, and it is not shown while the
            // activity is finishing.
            if (!isFinishing()) {
                if (progressDialog == null) progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.login_progress));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            // The account is saved before the request is sent, so it is stored even when the login
            // fails.
            PrefUtil.put(this, "com.key.phone", phoneOrName);
            Map<String, String> params = new HashMap<>();
            params.put("account", phoneOrName);
            // In SMS mode the code is sent under the same password key; only the local check
            // differs by type.
            params.put("password", password);

            loginCall =  ApiClient.getInstance().post("/account/login", params);
            loginCall.enqueue(new Callback<RequestInfo<GroupAccountModel>>() {
                @Override
                public void onResponse(Call<RequestInfo<GroupAccountModel>> call, Response<RequestInfo<GroupAccountModel>> response) {
                    // Any exception while reading the reply, such as a missing head, is reported
                    // the same way as a network failure.
                    try {
                        if (response.body() == null) {
                            onLoginResult(false, null);
                            ToastUtil.show("数据解析异常");
                        } else if(response.body().head.getCode() == 200){
                            ToastUtil.show(getResources().getString(R.string.login_success));
                            String token = response.headers().get("x-auth-token");
                            PrefUtil.put(LoginActivity.this, "com.key.token", token);
                            MyApp.getInstance().onLoginSuccess();
                            onLoginResult(true, response.body().body);
                        }else{
                            ToastUtil.show(response.body().head.getMsg());
                            onLoginResult(false, null);
                        }
                    } catch (Exception e) {
                        onLoginResult(false, null);
                        ToastUtil.show("网络不给力");
                    }

                }

                @Override
                public void onFailure(Call<RequestInfo<GroupAccountModel>> call, Throwable t) {
                    onLoginResult(false, null);
                    ToastUtil.show("网络不给力");
                }
            });
        }
    }

    /**
     * Both branches run through runOnUiThread, which runs at once when already on the UI thread,
     * so this method can be called from any thread.
     */
    public void onLoginResult(boolean isSucc, final GroupAccountModel account) {
        if (isSucc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // The account id is stored and navigation happens only when the account has
                    // organisations. Otherwise the user stays on this screen with a message and
                    // nothing is saved.
                    if(account != null && account.getOrgans() != null && account.getOrgans().size() != 0) {
                        PrefUtil.put(LoginActivity.this, "com.key.account.id",String.valueOf(account.getAccountId()));
                        Intent intent = new Intent(LoginActivity.this, WorkBenchMainActivity.class);
                        if (pushMsg != null) {
                            intent.putExtra("push_msg", pushMsg);
                        }
                        intent.putParcelableArrayListExtra("GroupCharacter", account.getOrgans());
                        startActivity(intent);
                        // finish removes the login screen, so going back from the workbench does
                        // not return here.
                        finish();
                    }else{
                        ToastUtil.show("账号未绑定机构");
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 判断是否触摸出去EditText控件
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // The focused field's bounds come from getLocationInWindow and are compared with the
        // event's coordinates, which are window-relative at activity level. Example: a 300 by 50
        // field at (100, 200) spans x 100 to 400 and y 200 to 250, so a press at (50, 220) counts
        // as outside. The comparisons are strict, so a press exactly on the border also counts as
        // outside. A null or non-EditText focus returns false, and nothing is hidden.
        if (v != null && (v instanceof EditText)) {
            int location[] = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    /**
     * 检查手机号码
     *
     * @param phone 手机号码
     * @return boolean
     */
    public boolean checkPhone(String phone) {
        // Only emptiness is checked here; no number format is enforced.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getResources().getString(R.string.login_input_phone));
            return false;
        }
        return true;
    }


    /**
     * 检查密码
     *
     * @param pass 密码
     * @return boolean
     */
    public boolean checkPassword(String pass) {
        // The empty check runs first, so an empty field gets its own prompt instead of the format
        // message.
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.show(getResources().getString(R.string.login_input_pass));
            return false;
        }

        if (!PhoneUtil.isValidPassword(pass)) {
            ToastUtil.show(getResources().getString(R.string.login_prompt_pass));
            return false;
        }
        return true;
    }

    /**
     * 检查短信验证码
     *
     * @param smsCode 验证码
     * @return boolean
     */
    public boolean checkSmsCode(String smsCode) {
        // Follows the same order as checkPassword: the empty prompt first, then the format test in
        // PhoneUtil.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.show(getResources().getString(R.string.login_input_smscode));
            return false;
        }

        if (!PhoneUtil.isValidSmsCode(smsCode)) {
            ToastUtil.show(getResources().getString(R.string.login_prompt_code));
            return false;
        }
        return true;
    }

    /**
     * 当输入法打开的情况下，点击输入框以外的区域时关闭输入法。
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchResult;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//把操作放在用户点击的时候
            View v = getCurrentFocus();//得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isTouchOutsideEditText(v, ev)) {//判断用户点击的是否是输入框以外的区域
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                if (inputMethodManager != null && v != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The press is still dispatched normally after the keyboard is hidden, so the tapped
            // view receives it.
            dispatchResult = super.dispatchTouchEvent(ev);
        } else {
            // Other actions skip super and go straight to the window's view tree, falling back to
            // onTouchEvent when nothing consumes them.
            dispatchResult = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return dispatchResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showDefaultFragment(savedInstanceState);
        String url = getIntent().getStringExtra("splashUrl");
        // Runs only on first creation, so recreating the activity does not open the splash page
        // again.
        if (savedInstanceState == null && url != null && !url.isEmpty()) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("web_url", url));
        }

        pushMsg = getIntent().getParcelableExtra("push_msg");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a login still in flight and dismisses a dialog that is still showing before the
        // reference is dropped.
        if(loginCall != null)
            loginCall.cancel();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        UpdateUtil.fixInputMethodManagerLeak(this);
    }
}
