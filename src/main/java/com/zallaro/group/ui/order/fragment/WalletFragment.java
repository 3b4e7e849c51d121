/*
 * Shows the wallet screen: projected income and balance headers taken from a UserAccountModel,
 * plus a paged list of account details with pull-to-refresh and load-more. Data arrives in two
 * stages. While no account is held, initViews asks the presenter for it. showBalance then stores
 * the account and reruns initViews, which fills the headers and schedules an automatic refresh.
 * The refresh handler requests page 1 of the details, and load-more requests the page that
 * ListUtils.getNextPage derives from the current list. Buttons open the income and withdraw
 * screens or a tip dialog, and a WalletInfo event with tag 1 fetches the account again.
 */
package com.zallaro.group.ui.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.AccountTipUtils;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ListUtils;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.model.order.UserAccountModel;
import com.zallaro.group.model.order.WalletInfo;
import com.zallaro.group.ui.order.adapter.AccountDetailAdapter;
import com.zallaro.group.ui.order.view.wallet.WalletView;
import com.zallaro.group.ui.order.presenter.WalletPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletFragment extends BaseMsgFragment<WalletPresenter> implements View.OnClickListener, WalletView {

    private TextView projectedIncomeText;
    private TextView detailText;
    private TextView balanceText;
    private TextView withdrawText;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<AccountDetailModel> accountDetails;
    private AccountDetailAdapter adapter;
    /**
     * Null until showBalance stores the presenter's result. initViews branches on it, and onClick
     * reads it without a null check, so the detail and withdraw buttons rely on showBalance having
     * run.
     */
    private UserAccountModel userAccount;
    private ImageView explainImage;
    private StateLayout stateLayout;

    /**
     * Takes no arguments; the account is fetched through the presenter instead of being passed in.
     */
    public static WalletFragment newInstance() {
        Bundle args = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends the pull-to-refresh indicator 100 ms later rather than at once. It is used both by
     * showAccountDetails and by the offline path.
     */
    private void scheduleRefreshComplete() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initView(View rootView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackButton();
        setTitle(R.string.my_wallet);
        // The state layout wraps the whole root view, so its states cover the headers as well as
        // the list.
        stateLayout = new StateLayout(rootView.findViewById(R.id.root));
        projectedIncomeText = (TextView) rootView.findViewById(R.id.projected_income_text);

        detailText = (TextView) rootView.findViewById(R.id.detail_text);
        detailText.setOnClickListener(this);

        balanceText = (TextView) rootView.findViewById(R.id.balance_text);

        withdrawText = (TextView) rootView.findViewById(R.id.withdraw_text);
        withdrawText.setOnClickListener(this);

        explainImage = (ImageView) rootView.findViewById(R.id.img_explain);
        explainImage.setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.detail_ptr);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.myRecyclerView);

        accountDetails = new ArrayList<>();
        adapter = new AccountDetailAdapter(activity, accountDetails);
        RecyclerAdapterWrapper homeWrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Divider.DividerBuilder(activity)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.dp10, R.dimen.dp0)
                .build());
        recyclerView.setAdapter(homeWrapper);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Map<String, String> params = new HashMap<>();
                        params.put("pageSize", "10");
                        // The pageNo parameter and the first argument both call getNextPage on the
                        // same unchanged list, so they carry the same page number.
                        params.put("pageNo", ListUtils.getNextPage(accountDetails) + "");
                        presenter.requestAccountDetails(ListUtils.getNextPage(accountDetails), params);
                    }
                }, 500);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always asks for page 1, with the same page size of 10 that
                // showAccountDetails uses to decide whether more pages exist.
                Map<String, String> params = new HashMap<>();
                params.put("pageSize", "10");
                params.put("pageNo", "1");
                presenter.requestAccountDetails(1, params);
            }
        });
        refreshLayout.setLoadMoreEnable(true);
    }

    @Override
    public void showAccountDetails(boolean append, ArrayList<AccountDetailModel> models) {
        // append false clears the list first, as after a refresh; append true adds the new rows
        // after the existing ones.
        scheduleRefreshComplete();
        if (!append) {
            accountDetails.clear();
        }
        accountDetails.addAll(models);
        adapter.notifyDataSetChanged();
        // A page of 10 or more rows means more may follow, so load-more is re-enabled and kept
        // open; a shorter page ends it. Example: 10 rows gives loadMoreComplete(true), 3 rows
        // gives loadMoreComplete(false).
        if (models != null && models.size() >= 10) {
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.loadMoreComplete(true);
        } else {
            refreshLayout.loadMoreComplete(false);
        }

        // The empty view is shown through the refresh layout, with the no-balance text and image;
        // otherwise the state layout switches to content.
        if (accountDetails == null || accountDetails.size() == 0) {
            refreshLayout.showEmptyView(R.string.no_balance, R.drawable.no_data);
        } else {
            stateLayout.showContent();
        }
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_org;
    }

    @Override
    protected void initViews() {
        // Second pass: showBalance has set userAccount, so the headers are filled and the detail
        // list refreshed. First pass: no account is held yet, so it is requested, and this method
        // runs again from showBalance.
        if (userAccount != null) {
            // The span covers only the last character, the unit appended after the amount, and
            // draws it at 14dp converted to pixels. The amount itself keeps the TextView's size.
            SpannableString sp = new SpannableString(userAccount.getExpBlance() + "元");
            sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(activity, 14f)), sp.length() - 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            projectedIncomeText.setText(sp);

            SpannableString sb = new SpannableString(userAccount.getBalance() + "元");
            sb.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(activity, 14f)), sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceText.setText(sb);
            balanceText.getPaint().setFakeBoldText(true);
            projectedIncomeText.getPaint().setFakeBoldText(true);
            // Waits 150 ms before triggering the automatic refresh; the refresh handler set in
            // initView then requests page 1.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh(true);
                }
            }, 150);
        } else {
            presenter.requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_text:
                start(WalletIncomeFragment.newInstance(userAccount));
                break;
            case R.id.withdraw_text:
                // Withdrawal needs a bank account on file. Without one, a confirm dialog with a
                // message is shown, and the withdraw screen is not opened.
                if (!TextUtils.isEmpty(userAccount.getBankAccount())) {
                    start(WalletWithdrawFragment.newInstance(userAccount));
                } else {
                    ConfirmDialog.show(activity, "请联系客服绑定银行卡", null);
                }
                break;
            case R.id.img_explain:
                AccountTipUtils.showAccountTip(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * WalletWithdrawFragment posts `new WalletInfo(1)` after a successful withdrawal. Tag 1
     * re-fetches the account, and showBalance then redraws the headers and refreshes the list.
     */
    public void onEvent(WalletInfo walletInfo) {
        if (walletInfo.tag == 1) {
            presenter.requestData();
        }
    }

    @Override
    public void showBalance(UserAccountModel userAccount) {
        // Stored before initViews is called, so initViews takes its filled-in branch instead of
        // requesting the account again.
        this.userAccount = userAccount;
        stateLayout.showContent();
        initViews();
    }

    @Override
    public void showOffline(boolean offline) {
        // offline true keeps the current screen, ending the refresh and showing either the empty
        // view or an open load-more. offline false replaces it with the error view, whose retry
        // requests the account again.
        if (offline) {
            scheduleRefreshComplete();
            if (accountDetails == null || accountDetails.size() == 0) {
                refreshLayout.showEmptyView(R.string.no_balance, R.drawable.no_data);
            } else {
                refreshLayout.loadMoreComplete(true);
            }
        } else {
            stateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.requestData();
                }
            });
        }
    }
}
