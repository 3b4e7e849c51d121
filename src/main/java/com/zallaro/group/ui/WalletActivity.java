/*
 * Shows the wallet: the available and expected balances at the top, a paged list of balance
 * transactions below, and buttons that open the expected-income and withdrawal screens. onCreate
 * builds the views and list plumbing, then loadBalanceInfo requests the account info and hands the
 * result to BalanceInfoCallback. showBalance renders the amounts and schedules the first list
 * load. The transaction list object is shared with the adapter, and loadTransList works out the
 * page number from that list's size. Pull-to-refresh, load-more and offline retry are handled by
 * small listener objects that each hold this activity.
 */
package com.zallaro.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.AccountDetailAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.model.AccountDetailModel;
import com.zallaro.group.model.UserAccountModel;
import com.zallaro.group.widget.ActionSheetDialog;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 我的钱包（余额使用）
 */
public class WalletActivity extends TopBaseActivity implements View.OnClickListener {

	private TextView expBalanceText, expectedIncomeButton;
	private TextView balanceText, withdrawButton; // 余额、提现

	PtrClassicFrameLayout refreshLayout;
	private RecyclerView recyclerView;

	/**
	 * Handed to the adapter in initViews, and loadTransList computes the next page number from its
	 * size.
	 */
	List<AccountDetailModel> accountDetails;
	AccountDetailAdapter adapter;

	/**
	 * Account snapshot read by showBalance, which skips the amounts while it is null. It is also
	 * passed as the user_account extra to both child screens.
	 */
	UserAccountModel userAccount;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_wallet);
		setTopTitle(R.string.title_activity_wallet);
		initViews();
		// The first load passes false, so the full-screen loading view is shown instead of the
		// progress indicator.
		loadBalanceInfo(false);
		setOfflineOnListener(new WalletOfflineListener(this));
	}
	
	/**
	 * isPull chooses the progress indicator for a pull refresh and the full-screen loading view
	 * otherwise. The same flag is passed on to BalanceInfoCallback.
	 */
	final void loadBalanceInfo(boolean isPull) {
		if (isPull) {
			showProgress();
		}else{
			showLoading();
		}
		ApiRequest request = new ApiRequest();
		request.setCallBack(new BalanceInfoCallback(this, isPull));
		request.request(this, 1, 0,
				"/set/balance/info", null, "/set/balance/info");
	}
	
	final void loadTransList(final boolean isPull){
		ApiRequest request = new ApiRequest();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", 10 + "");
		if(isPull){
			// The next page is derived from rows already held, at 10 per page. 0 rows gives
			// (0+9)/10+1 = 1, 10 rows gives 2, and 15 rows gives 24/10+1 = 3.
			params.put("pageNo", (accountDetails == null ? "1" : ((accountDetails.size() + 10 - 1) / 10 + 1) + ""));
		}else{
			// A non-pull load always restarts at page 1.
			params.put("pageNo", "1");
		}
		request.setCallBack(new TransListCallback(this, isPull));
		request.request(this, 2, 0, "/set/balance/translist", params, "/set/balance/translist");
	}
	
	private void initViews() {
		expBalanceText = (TextView) findViewById(R.id.expbalance_text);
		expectedIncomeButton = (TextView) findViewById(R.id.expectedIncome_button);
		expectedIncomeButton.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.balance_text);
		withdrawButton = (TextView) findViewById(R.id.withdraw_button);
		withdrawButton.setOnClickListener(this);

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
		recyclerView = (RecyclerView) findViewById(R.id.recycle_View);
		
		// Created before the adapter so that both refer to the same list object.
		accountDetails = new ArrayList<AccountDetailModel>();
		adapter = new AccountDetailAdapter(this,accountDetails);
		
		// The RecyclerView gets this wrapper, not the AccountDetailAdapter itself.
		WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ItemDecoration.DividerBuilder(this).colorResId(R.color.divider)
				.sizeResId(R.dimen.divider_height)
				.marginResId(R.dimen.divider_left, 
					R.dimen.divider_right)
				.build());
		recyclerView.setAdapter(wrapperAdapter);
		
		refreshLayout.setOnLoadMoreListener(new WalletLoadMoreListener(this));
		refreshLayout.setPtrHandler(new WalletPtrHandler(this));
		
		refreshLayout.setLoadMoreEnable(true);
	}
	
	final void showBalance() {
		if(userAccount != null){
			// Appends the 元 unit and resizes only that last character to 14dp. For example,
			// "12.50元" has length 6, so the span covers index 5 to 6.
			SpannableString expSstr = new SpannableString(userAccount.getExpBlance() + "元");
			expSstr.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 14)), expSstr.length() - 1,expSstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			expBalanceText.setText(expSstr);
			SpannableString sstr = new SpannableString(userAccount.getBalance() + "元");
			sstr.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 14)), sstr.length() - 1,sstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			balanceText.setText(sstr);
			balanceText.getPaint().setFakeBoldText(true);
			expBalanceText.getPaint().setFakeBoldText(true);
		}
		// Runs even when userAccount is null, so the transaction list is still scheduled 150 ms
		// later.
		refreshLayout.postDelayed(new WalletListRefreshTask(this), 150);
	}

	/**
	 * Switches from the loading view to content, then runs WalletRefreshingTask 100 ms later on
	 * the refresh layout's queue.
	 */
	public void startAutoRefresh() {
		showContent();
		refreshLayout.postDelayed(new WalletRefreshingTask(this),100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expectedIncome_button:
			// userAccount is sent as a parcelable extra, and WalletExpectedIncomeActivity finishes
			// at once if that extra is null.
			startActivity(new Intent(WalletActivity.this,WalletExpectedIncomeActivity.class).putExtra("user_account", userAccount));
			break;
		case R.id.withdraw_button:
			// Withdrawal needs a bound bank account. Request code 200 is used, and
			// onActivityResult here only delegates to super.
			if(!TextUtils.isEmpty(userAccount.getBankAccount())){
				startActivityForResult(new Intent(WalletActivity.this,WalletWithhdrawActivity.class).putExtra("user_account", userAccount),200);
			}else{
				// With no bank account, an action sheet asks the user to contact support to bind a
				// card.
				ActionSheetDialog.show(WalletActivity.this, "请联系客服绑定银行卡",null);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * This event key makes the balance reload with the full loading view.
	 */
	public void onEvent(String key) {
		if ("walletwithhdraw_success".equals(key)) {
			loadBalanceInfo(false);
		}
	}
}
