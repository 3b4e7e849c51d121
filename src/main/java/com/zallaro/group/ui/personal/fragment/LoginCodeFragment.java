/*
 * Drives phone-number login by SMS or voice code: the three click targets hand the trimmed inputs
 * to LoginPresenter, and the presenter calls back through the UserInfoContract.View methods to
 * show a picture-code dialog, start a resend countdown or report the login. The picture-code
 * dialog and the countdown timer are the shared state, and onDestroyView() tears both down. While
 * a countdown runs, each tick greys the code button and strips the colour and clickability from
 * the voice-code text; onFinish() restores both. The toolbar menu switches to the password screen.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.base.utils.DensityUtils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.PicCode;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.home.widget.DialogPicCode;
import com.zallaro.group.ui.personal.contract.UserInfoContract;
import com.zallaro.group.ui.personal.presenter.LoginPresenter;

/**
 * Code-based login screen. The presenter may ask for a picture code before it sends an SMS or
 * voice code. Each count it reports through startCodeCountdown starts a countdown that locks both
 * send controls.
 */
public class LoginCodeFragment extends BasePresenterFragment<LoginPresenter> implements UserInfoContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.phone_edit)
    EditText phoneEdit;

    @BindView(R.id.code_edit)
    EditText codeEdit;

    @BindView(R.id.code_btn)
    Button codeBtn;

    @BindView(R.id.agreement_tv)
    TextView agreementTv;

    @BindView(R.id.login_btn)
    Button loginBtn;

    @BindView(R.id.voice_code_tv)
    TextView voiceCodeTv;


    /**
     * Kept so onDestroyView() can cancel the latest countdown before the fragment goes away.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * The arguments Bundle is empty because the fragment takes no parameters.
     */
    public static LoginCodeFragment newInstance() {
        Bundle args = new Bundle();
        LoginCodeFragment fragment = new LoginCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Fills this fragment's injected fields through the component.
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_code_login;
    }

    @Override
    protected void onViewBound() {
        toolbar.setTitle(R.string.login);
        // Needed for onCreateOptionsMenu() to be called for this fragment; setSupportActionBar
        // makes the toolbar the bar that hosts that menu.
        setHasOptionsMenu(true);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Set after setDisplayHomeAsUpEnabled so this close icon replaces the default up arrow;
        // the listener below sends the tap to the activity's back handling.
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        // The screen starts with the voice-code text coloured and clickable; only the countdown
        // callbacks change that later.
        setVoiceCodeText(voiceCodeTv, true);
        setAgreementText();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pass_login, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the item as handled here; any other item is left to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.item_pass_login:
                start(LoginPwdFragment.newInstance());
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void lazyInitData() {
        String phone = phoneEdit.getText().toString().trim();
        // The phone field gets showSoftInput() while the trimmed number is empty or shorter than 11
        // characters; otherwise the code field gets it.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showSoftInput(phoneEdit);
        } else {
            showSoftInput(codeEdit);
        }
    }

    @OnClick({R.id.code_btn, R.id.login_btn, R.id.voice_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn:
                // The first send passes a null picture code and token; if the presenter asks for a
                // picture code, the dialog's onSubmit repeats the send with them.
                presenter.sendSmsCode(phoneEdit.getText().toString().trim(), null, null);
                break;
            case R.id.login_btn:
                // No checks are made here; the trimmed phone and code go straight to the
                // presenter.
                presenter.loginWithCode(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
                break;
            case R.id.voice_code_tv:
                // Same first-send path as the SMS button, but for the voice channel.
                presenter.sendVoiceCode(phoneEdit.getText().toString().trim(), null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Built on the first showPicCode() call and reused afterwards; it stays null until then, which
     * the dismiss paths check for.
     */
    DialogPicCode picCodeDialog;
    /**
     * 1 means the pending send is SMS; any other value sends a voice code.
     */
    private int picCodeType;

    @Override
    public void showPicCode(final int type, PicCode picCode) {
        // the dialog is reused, so its listener reads the latest type
        picCodeType = type;
        if (picCodeDialog == null) {
            // The listener is attached only once, when the dialog is created.
            picCodeDialog = new DialogPicCode(activity);
            picCodeDialog.setListener(new DialogPicCode.PicCodeListener() {
                @Override
                public void onRefresh() {
                    // Asks the presenter for a fresh image of the same type.
                    presenter.loadPicCode(picCodeType);
                }

                @Override
                public void onSubmit(String piccode, String tokenId) {
                    // Reads the phone field at submit time, so an edit made while the dialog is
                    // open is the one sent.
                    if (picCodeType == 1) {
                        presenter.sendSmsCode(phoneEdit.getText().toString().trim(), piccode, tokenId);
                    } else {
                        presenter.sendVoiceCode(phoneEdit.getText().toString().trim(), piccode, tokenId);
                    }
                }
            });
        }
        // show() comes before loadPicCode(); if the dialog is already visible, the call just loads
        // the new image and token into it.
        picCodeDialog.show();
        picCodeDialog.loadPicCode(picCode.getImg(), picCode.getToken());
    }

    @Override
    public void dismissPicCode() {
        if (picCodeDialog != null && picCodeDialog.isShowing()) {
            picCodeDialog.dismiss();
        }
    }

    @Override
    public void startCodeCountdown(int seconds) {
        // A countdown means a code was sent, so any open picture-code dialog is closed first.
        if (picCodeDialog != null && picCodeDialog.isShowing()) {
            picCodeDialog.dismiss();
        }
        // e.g. 60 seconds gives 60000 ms with a tick every 1000 ms. seconds * 1000 is
        // computed in int before widening to long.
        if (countDownTimer != null) {
            // Cancelling the previous timer keeps two timers from writing to the same button.
            countDownTimer.cancel();
        }
        countDownTimer = new CodeCountDownTimer(seconds * 1000, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            // Success closes the whole host activity, not only this fragment.
            activity.finish();
        } else {
            ToastUtils.show("登录失败");
        }
    }

    @Override
    public void onFirstLogin(UserModel user) {
        // A first-time login goes on to CompleteUserFragment instead of finishing the activity.
        start(CompleteUserFragment.newInstance(user));
    }

    /**
     * Non-static inner class: its callbacks update the fragment's code button and voice-code text
     * directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The 0 is ignored when enabling; the button goes back to its plain label.
            updateCodeButton(true, 0);
            setVoiceCodeText(voiceCodeTv, true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 42500 ms left shows 42 on the button, because updateCodeButton divides
            // by 1000 with integer division.
            updateCodeButton(false, millisUntilFinished);
            setVoiceCodeText(voiceCodeTv, false);
        }
    }

    /**
     * Rebuilds the whole span string on every call, including each tick. The resource text must
     * contain the marker substring: if indexOf returns -1, setSpan throws
     * IndexOutOfBoundsException. The span runs from the marker to the end of the text.
     */
    private void setVoiceCodeText(TextView textView, boolean enable) {
        String content = getString(R.string.login_voice_code_notice);
        SpannableString spannableString = new SpannableString(content);
        final int start = content.indexOf("语音验证码");
        final int end = content.length();
        // Enabled gets the primary colour and 16sp; disabled keeps only the 16sp size, so the
        // marker shows in the view's normal text colour.
        if (enable) {
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // While not clickable, taps on the voice-code text no longer reach onViewClicked();
        // onFinish() makes it clickable again.
        textView.setClickable(enable);
    }

    /**
     * The empty updateDrawState() stops ClickableSpan from applying its default underline and link
     * colour; the ForegroundColorSpan in setAgreementText() supplies the colour instead.
     */
    private class AgreementSpan extends ClickableSpan implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A tap inside the span pushes the agreement screen.
            start(AgreementFragment.newInstance());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    private void setAgreementText() {
        String content = getString(R.string.login_agreement_notice);
        SpannableString spannableString = new SpannableString(content);
        // As with the voice-code text, the resource must contain this exact substring or setSpan
        // throws; the span covers from it to the end.
        final int start = content.indexOf("《示例学苑用户协议》");
        final int end = content.length();
        spannableString.setSpan(new AgreementSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps on to AgreementSpan.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setText(spannableString);
    }

    private void updateCodeButton(boolean enable, long millisUntilFinished) {
        if (enable) {
            // Clickable state and background change together: btn_primary when idle, btn_gray
            // during the countdown.
            codeBtn.setText(getResources().getString(R.string.login_get_code));
            codeBtn.setClickable(true);
            codeBtn.setBackgroundResource(R.drawable.btn_primary);
        } else {
            // The retry format gets the whole seconds left as a long; Html.fromHtml renders any
            // markup in that string resource.
            codeBtn.setText(Html.fromHtml(String.format(getResources().getString(R.string.login_getcode_retry), millisUntilFinished / 1000)));
            codeBtn.setClickable(false);
            codeBtn.setBackgroundResource(R.drawable.btn_gray);
        }
    }

    /**
     * Stops the countdown and closes the picture-code dialog before super.onDestroyView().
     */
    @Override
    public void onDestroyView() {
        // Cancelling stops onTick() and onFinish() from touching views after they are unbound.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (picCodeDialog != null && picCodeDialog.isShowing()) {
            picCodeDialog.dismiss();
        }
        super.onDestroyView();
    }
}
