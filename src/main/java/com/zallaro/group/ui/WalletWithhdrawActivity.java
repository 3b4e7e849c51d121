/*
 * Withdrawal screen for the account snapshot passed as the user_account extra; it finishes at once
 * if that extra is missing. It first requests the withdrawal instructions, and only a successful
 * reply lets showAccount bind the views, fill in the bank, holder and balance text, and attach the
 * withdraw click handler. Tapping withdraw checks the balance locally and, if it parses and is
 * non-zero, sends the withdrawal request whose result WithdrawCallback handles. Before display,
 * the holder name is masked and the card number cut to its last four characters.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.ResultData;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ToastUtils;
import com.zallaro.group.model.UserAccountModel;

/**
 * @category 提现页面
 */
public class WalletWithhdrawActivity extends TopBaseActivity implements View.OnClickListener {

	private TextView bankNameText,// 银行名字
			accountNameText,// 持卡人
			balanceText,// 可用余额
			bankAccountText;
	private Button withdrawButton;

	private UserAccountModel userAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw);
		setTopTitle(R.string.title_activity_wallet_withdraw);
		userAccount = getIntent().getParcelableExtra("user_account");
		if(userAccount == null){
			finish();
		}else{
			// Withdrawal instructions are fetched first. The detail views are only filled once
			// that request succeeds, because its callback passes the returned "desc" to showAccount.
			setOfflineOnListener(new WithdrawOfflineListener(this));
			loadWithdrawDesc();
		}
	}

	/**
	 * Called only from the success callback. If the instruction request fails, these views stay
	 * unfilled and the withdraw button never gets this click listener.
	 */
	private void showAccount(String instruction) {
		bankNameText = (TextView) findViewById(R.id.bankname_value);
		accountNameText = (TextView) findViewById(R.id.accountname_value);
		balanceText = (TextView) findViewById(R.id.balance_value);
		bankAccountText = (TextView) findViewById(R.id.bankaccount_hint);
		withdrawButton = (Button) findViewById(R.id.widthdraw_button);
		withdrawButton.setOnClickListener(this);
		
		balanceText.getPaint().setFakeBoldText(true);
		
		// The leading ￥ at index 0 is set to 16dp, and the amount keeps the view's own size.
		SpannableString sstr = new SpannableString("￥ " + userAccount.getBalance());
		sstr.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 16)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		balanceText.setText(sstr);
		String accountTail = userAccount.getBankAccount();
		// A card number longer than 4 characters is cut to its last four, e.g. 6222021234 becomes
		// 1234. Empty values, or values of 4 characters or fewer, are shown unchanged.
		if(!TextUtils.isEmpty(userAccount.getBankAccount()) && userAccount.getBankAccount().length() > 4){
			accountTail = accountTail.substring(accountTail.length()-4, accountTail.length());
		}
		// Each &#160; is a non-breaking space, giving two spaces between the label and the colored
		// value.
		bankNameText.setText(Html.fromHtml("到账银行卡&#160;&#160;<font color=\"#39a3e4\">" +
				userAccount.getBankName() + "(" + accountTail + ")</font>"));
		accountNameText.setText(Html.fromHtml("持卡人&#160;&#160;<font color=\"#39a3e4\">" +
				maskName(userAccount.getAccountName()) + "</font>"));
		bankAccountText.setText(instruction);
	}
	
	/**
	 * Replaces every character except the last with *, so ABC becomes **C. Null, empty or
	 * one-character names are returned as given.
	 */
	private String maskName(String name){
		String result = "";
		if(!TextUtils.isEmpty(name) && name.length() != 1){
			for(int i = 0 ; i< name.length() ; i++){
				if(i==name.length()-1){//原来的姓名最后一位不变
					result = result + name.charAt(i);
				}else{//把姓名都用*代替
					result = result + "*";
				}
			}
		}else{
			result = name;
		}
		return result;
	}
	
	private void withdraw() {
		try {
			// A balance that parses to exactly zero, such as "0" or "0.00", stops here with an
			// insufficient-balance toast.
			double balance = Double.parseDouble(userAccount.getBalance());
			if(balance == 0){
				ToastUtils.show(WalletWithhdrawActivity.this, "账户余额不足");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The progress indicator stays up until WithdrawCallback handles the result.
		showProgress();
		ApiRequest request = new ApiRequest();
		request.setCallBack(new WithdrawCallback(this));
		request.request(this, 2, 1, "/set/balance/withdraw/", null, "/set/balance/withdraw/");
	}
	
	final void loadWithdrawDesc() {
		showLoading();
		ApiRequest request = new ApiRequest();
		request.setCallBack(new ApiRequest.Callback() {
			@Override
			public void onSuccess(ResultData result,String apiType) {
				// Both the loading view and the progress indicator are hidden on either outcome.
				hideLoading();
				hideProgress();
				// The response's desc value becomes the instruction text.
				showAccount(result.get("desc"));
			}
			@Override
			public void onFailed(Exception error, String message,String apiType) {
				hideLoading();
				hideProgress();
				// On failure only a toast appears, and the account details are never shown.
				ToastUtils.show(WalletWithhdrawActivity.this,message);
			}
		});
		request.request(this, 1, 0, 
				"/set/balance/withdraw/desc", null, "/set/balance/withdraw/desc");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.widthdraw_button:
			withdraw();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
