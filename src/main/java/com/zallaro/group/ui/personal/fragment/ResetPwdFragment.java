/*
 * Drives a screen where a user resets a password using a phone number, an SMS-style verification
 * code and a new password, with a picture code as an extra step. Tapping the code button asks the
 * presenter to send a code with no picture code; the presenter may then call showPicCode, and the
 * dialog's submit repeats the request with the entered code and its token. A successful send
 * arrives as showCountdown, which locks the code button and counts down on it; confirming calls
 * resetPassword, and onPasswordReset leaves the screen. The countdown timer and the dialog are
 * shared fields that both the callbacks and onDestroyView clean up.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.PicCode;
import com.zallaro.group.ui.home.widget.DialogPicCode;
import com.zallaro.group.ui.personal.contract.PicCodeContract;
import com.zallaro.group.ui.personal.presenter.PasswordPresenter;

public class ResetPwdFragment extends BasePresenterFragment<PasswordPresenter> implements
		PicCodeContract.View {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.mobie_number_et)
	AppCompatEditText mobieNumberEt;
	@BindView(R.id.get_identify_btn)
	Button getIdentifyBtn;
	@BindView(R.id.identify_code_et)
	AppCompatEditText identifyCodeEt;
	@BindView(R.id.password_et)
	AppCompatEditText passwordEt;
	@BindView(R.id.sure_btn)
	TextView sureBtn;
	private CodeCountDownTimer countDownTimer;
	/**
	 * Created on the first showPicCode and kept for later calls; stays null if the presenter never
	 * asks for a picture code.
	 */
	DialogPicCode picCodeDialog;

	public static ResetPwdFragment newInstance() {
		Bundle args = new Bundle();

		ResetPwdFragment fragment = new ResetPwdFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@OnClick({R.id.get_identify_btn, R.id.sure_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.get_identify_btn:
				// The two nulls mean no picture code or token yet; the picture-code dialog's
				// submit sends the same request with both filled in.
				presenter.sendResetCode(mobieNumberEt.getText().toString().trim(),null,null);
				break;
			case R.id.sure_btn:
				// Values are trimmed but not checked here, so empty fields reach the presenter as
				// empty strings.
				presenter.resetPassword(mobieNumberEt.getText().toString().trim(),identifyCodeEt.getText().toString().trim()
						,passwordEt.getText().toString().trim());
				break;
		}
	}

	@Override
	protected void initView() {
		// Injection has to run here because every click handler and dialog callback calls
		// presenter.
		createComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_reset_pwd;
	}

	@Override
	protected void onViewBound() {
		setToolbarTitle(toolbar, "\u91cd\u8bbe\u5bc6\u7801");

	}

	@Override
	protected void lazyInitData() {

	}

	@Override
	public void showCountdown(int second) {
		// Dismisses the picture-code dialog once a code has been sent, so it does not stay over
		// the countdown.
		if (picCodeDialog != null && picCodeDialog.isShowing()) {
			picCodeDialog.dismiss();
		}
		// A timer from an earlier send is cancelled first; otherwise two timers would tick and
		// overwrite the button text.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The total is second seconds in milliseconds, ticking once per second, so 60 gives 60000
		// ms and about sixty updates.
		countDownTimer = new CodeCountDownTimer(second * 1000, 1000);
		countDownTimer.start();
	}


	/**
	 * With isFinish true the button is restored to its label, primary background and clickable
	 * state; otherwise it shows the remaining whole seconds, greys out and ignores clicks.
	 */
	private void updateCountDownButton(boolean isFinish, long millisUntilFinished) {
		if (isFinish) {
			getIdentifyBtn.setText(getResources().getString(R.string.login_get_code));
			getIdentifyBtn.setBackgroundResource(R.drawable.btn_primary);
			getIdentifyBtn.setClickable(true);

		} else {
			// Integer division drops the fraction, so 45800 ms left shows 45; the result goes
			// through Html.fromHtml, so the format string may hold markup.
			getIdentifyBtn.setText(Html.fromHtml(String.format(getResources().getString(R.string.login_getcode_retry), millisUntilFinished / 1000)));
			getIdentifyBtn.setBackgroundResource(R.drawable.btn_gray);
			getIdentifyBtn.setClickable(false);
		}
	}


	private class CodeCountDownTimer extends CountDownTimer {
		CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			updateCountDownButton(true, 0);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			updateCountDownButton(false, millisUntilFinished);
		}
	}
	@Override
	public void showPicCode(PicCode picCode) {
		if (picCodeDialog == null) {
			// The listener reads the phone field when submit is tapped, so it uses the current
			// text, not the text from when the dialog was built.
			picCodeDialog = new DialogPicCode(activity);
			picCodeDialog.setListener(new DialogPicCode.PicCodeListener() {
				@Override
				public void onRefresh() {
					presenter.loadPicCode();
				}

				@Override
				public void onSubmit(String code, String token) {
					presenter.sendResetCode(mobieNumberEt.getText().toString().trim(),code,token);
				}
			});
		}

		// Each call shows the dialog again and swaps in the new image and token, including after a
		// refresh.
		picCodeDialog.show();
		picCodeDialog.loadPicCode(picCode.getImg(), picCode.getToken());
	}
	@Override
	public void onPasswordReset() {
		onNavigationClick();
	}

	@Override
	public void refreshPicCode() {

	}

	/**
	 * The timer is cancelled so no later tick writes to getIdentifyBtn. A showing dialog is
	 * dismissed.
	 */
	@Override
	public void onDestroyView() {
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		if (picCodeDialog != null && picCodeDialog.isShowing()) {
			picCodeDialog.dismiss();
		}
		super.onDestroyView();
	}
}
