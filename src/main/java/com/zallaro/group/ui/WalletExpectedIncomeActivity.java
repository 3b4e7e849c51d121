/*
 * Shows the expected-income amount passed in from the wallet screen, plus a paged list of records.
 * The account snapshot comes only from the user_account intent extra, and without it the activity
 * finishes before any view is built. initViews renders the amount, wires up the list and the
 * refresh and load-more listeners, then schedules the first list load 150 ms later.
 * loadExpectedIncome requests pages, with page numbers derived from the size of the list it shares
 * with the adapter.
 */
package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.adapter.AccountDetailAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.model.AccountDetailModel;
import com.zallaro.group.model.UserAccountModel;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration;
import com.zallaro.group.widget.pullrefresh.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 我的钱包（预期收益使用）
 */
public class WalletExpectedIncomeActivity extends TopBaseActivity{

	private TextView expBalanceText;

	PtrClassicFrameLayout refreshLayout;
	private RecyclerView recyclerView;

	/**
	 * Shared with the adapter, and its size drives the page number in loadExpectedIncome.
	 */
	List<AccountDetailModel> accountDetails;
	AccountDetailAdapter adapter;

	private UserAccountModel userAccount;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_wallet_expected_income);
		setTopTitle(R.string.title_activity_wallet_expectedincome);
		
		// A missing extra ends the activity here, so initViews can rely on userAccount being
		// non-null.
		userAccount = getIntent().getParcelableExtra("user_account");
		if(userAccount == null){
			finish();
		}else{
			initViews();
			// The offline listener is registered only when the activity stays open.
			setOfflineOnListener(new ExpectedIncomeOfflineListener(this));
		}
	}
	
	final void loadExpectedIncome(final boolean isPull){
		ApiRequest request = new ApiRequest();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", 10 + "");
		if(isPull){
			// Same paging rule as the wallet list, at 10 per page. For example, 20 rows held gives
			// (20+9)/10+1 = 3.
			params.put("pageNo", (accountDetails == null ? "1" : ((accountDetails.size() + 10 - 1) / 10 + 1) + ""));
		}else{
			params.put("pageNo", "1");
		}
		request.setCallBack(new ExpectedIncomeCallback(this, isPull));
		request.request(this, 2, 0, "/set/exp/info", params, "/set/exp/info");
	}
	
	private void initViews() {
		// The loading view is shown first, while views and the list are still being set up.
		showLoading();
		expBalanceText = (TextView)findViewById(R.id.exp_balance_text);
		// Appends 元 and sizes that one character with AbsoluteSizeSpan's int constructor, which
		// means 25 pixels rather than dp.
		SpannableString expSstr = new SpannableString(userAccount.getExpBlance() + "元");
		expSstr.setSpan(new AbsoluteSizeSpan(25), expSstr.length() - 1,expSstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		expBalanceText.setText(expSstr);
		expBalanceText.getPaint().setFakeBoldText(true);
		
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.exp_ptr_frame);
		recyclerView = (RecyclerView) findViewById(R.id.recycle_View);
		// Created before the adapter so both use the same list.
		accountDetails = new ArrayList<AccountDetailModel>();
		adapter = new AccountDetailAdapter(this,accountDetails);
		
		WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ItemDecoration.DividerBuilder(this).colorResId(R.color.divider)
				.sizeResId(R.dimen.divider_height)
				.marginResId(R.dimen.divider_left, 
					R.dimen.divider_right)
				.build());
		recyclerView.setAdapter(wrapperAdapter);
		
		refreshLayout.setOnLoadMoreListener(new ExpectedIncomeLoadMoreListener(this));
		refreshLayout.setPtrHandler(new ExpectedIncomePtrHandler(this));
		
		refreshLayout.setLoadMoreEnable(true);
		
		// The first load is deferred until the views and listeners above are in place.
		scheduleFirstRefresh();
	}

	final void scheduleFirstRefresh() {
		refreshLayout.postDelayed(new ExpectedIncomeListRefreshTask(this), 150);
	}

	/**
	 * Runs ExpectedIncomeRefreshingTask after 100 ms on the refresh layout's queue.
	 */
	public void refreshLater() {
		refreshLayout.postDelayed(new ExpectedIncomeRefreshingTask(this),100);
	}
}
