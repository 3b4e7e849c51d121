/*
 * Second step of password recovery: it shows the masked phone number and requests an SMS code on
 * open and on demand. On submit it sends the phone, SMS code, token and codeImg to the presenter.
 * The arguments are read in onCreate before initViews uses the phone. After getCodeSuccess, a
 * countdown locks the resend button for the number of seconds the server gave. On findPassSuccess
 * it sets result 200 and pops, which FindPassWithCodeFragmnet handles in onFragmentResult; if the
 * fragment is not resumed, this waits for onResume.
 */
package com.zallaro.group.ui.setting.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.ui.setting.contract.FindPassContract;
import com.zallaro.group.ui.setting.presenter.FindPassPresenter;
import com.zallaro.group.util.DateTitleUtils;
import com.zallaro.group.util.ToastUtil;

/**
 * description:找回密码页
 */

public class FindPassFragmnet
        extends BaseTopFragment<FindPassPresenter>
        implements View.OnClickListener, FindPassContract.View {


    private EditText codeEdit;//验证码
    /**
     * All three come from the arguments; codeImg carries the image code typed on the previous
     * page, and token is the captcha token from that page.
     */
    private String phone, token, codeImg;
    private TextView phoneInfoView;
    private CheckedTextView getCodeView;
    /**
     * At most one timer runs: getCodeSuccess cancels the previous one before starting another, and
     * onDestroy cancels it.
     */
    private ResendCodeTimer resendTimer;
    private TextView nextView;
    private boolean pendingPop;

    public static FindPassFragmnet newInstance(String phone, String token, String codeImg) {
        Bundle args = new Bundle();
        args.putString("phoneNumber", phone);
        args.putString("token", token);
        args.putString("codeImg", codeImg);
        FindPassFragmnet fragment = new FindPassFragmnet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle("找回密码");
        phoneInfoView = (TextView) view.findViewById(R.id.phone_info);
        getCodeView = (CheckedTextView) view.findViewById(R.id.get_code);
        getCodeView.setOnClickListener(this);
        codeEdit = (EditText) view.findViewById(R.id.code_edt);
        nextView = (TextView) view.findViewById(R.id.next_tv);
        nextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pass;
    }

    @Override
    protected void initViews() {
        // An SMS code is requested as soon as the page is shown.
        phoneInfoView.setText(DateTitleUtils.formatPhone(phone));
        presenter.getCode(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code: // 获取验证码
                presenter.getCode(phone);
                break;
            case R.id.next_tv: {
                String smscode = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(smscode)) {
                    ToastUtil.show("请输入校验码");
                    break;
                }
                // Only empty codes and codes shorter than three characters are rejected here;
                // there is no upper length check.
                if (smscode.length() < 3) {
                    ToastUtil.show("校验码不正确");
                    break;
                }
                presenter.findPass(phone, smscode, token, codeImg);
            }
            break;
        }
    }

    /**
     * Inner, non-static class so it can reach getCodeView and the fragment's resources.
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Puts the button back to its first state: original label, clickable, unchecked and
            // unselected.
            getCodeView.setText(getResources().getString(R.string.login_get_smscode));
            getCodeView.setClickable(true);
            getCodeView.setSelected(false);
            getCodeView.setChecked(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setChecked(true);
            // Remaining whole seconds by integer division: 59500 ms shows 59.
            getCodeView.setText(Html.fromHtml(String.format(getResources().getString(R.string.login_getcode_retry),
                    millisUntilFinished / 1000)));
            getCodeView.setClickable(false);
            getCodeView.setSelected(true);
        }
    }

    @Override
    public void getCodeSuccess(int expireIn) {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // expireIn is in seconds: 60 gives a 60000 ms countdown that ticks each second. The
        // product is computed as an int before it is widened to long.
        resendTimer = new ResendCodeTimer(expireIn * 1000, 1000);
        resendTimer.start();
    }

    @Override
    public void findPassSuccess() {
        if (isResumed()) {
            // Result code 200 matches the check in FindPassWithCodeFragmnet.onFragmentResult.
            setResult(200, null);
            pop();
        } else {
            pendingPop = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is dereferenced without a null check; newInstance always sets it.
        phone = bundle.getString("phoneNumber");
        token = bundle.getString("token");
        codeImg = bundle.getString("codeImg");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPop) {
            setResult(200, null);
            pop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would update views after the fragment is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }
}
