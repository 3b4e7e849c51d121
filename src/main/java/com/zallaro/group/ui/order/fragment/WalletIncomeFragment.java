/*
 * Shows projected income for the account passed in, plus a paged list of income details with
 * pull-to-refresh and load-more. The account comes from the fragment arguments in onCreate and
 * only fills the header. The list is first loaded by initViews as page 1 with the loading state.
 * After that, refresh requests page 1 again, and load-more requests the next page from
 * ListUtils.getNextPage. showIncomeDetails replaces or appends rows and decides from the page size
 * of 10 whether more exist. showOffline shows an error with retry only while nothing has been
 * loaded.
 */
package com.zallaro.group.ui.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.ListUtils;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.model.order.UserAccountModel;
import com.zallaro.group.ui.order.adapter.AccountDetailAdapter;
import com.zallaro.group.ui.order.view.walletincome.WalletIncomeView;
import com.zallaro.group.ui.order.presenter.WalletIncomePresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletIncomeFragment extends BaseMsgFragment<WalletIncomePresenter> implements WalletIncomeView {

    private TextView income;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<AccountDetailModel> incomeDetails;
    private AccountDetailAdapter adapter;
    /**
     * Set in onCreate from the arguments and read by initView without a check, so the fragment
     * must be created through newInstance.
     */
    private UserAccountModel userAccount;
    private StateLayout stateLayout;

    public static WalletIncomeFragment newInstance(UserAccountModel userAccount) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("useraccountmodel", userAccount);
        WalletIncomeFragment fragment = new WalletIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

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
    protected void initView(View view) {
        initBackButton();
        setTitle(R.string.wallet_income);
        stateLayout = new StateLayout(view.findViewById(R.id.root));
        income = (TextView) view.findViewById(R.id.income);
        // Unlike the wallet screen, the last (unit) character is sized with a fixed 25 pixels, not
        // a dp conversion.
        SpannableString sp = new SpannableString(userAccount.getExpBlance() + "元");
        sp.setSpan(new AbsoluteSizeSpan(25), sp.length() - 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        income.setText(sp);
        income.getPaint().setFakeBoldText(true);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);

        incomeDetails = new ArrayList<>();
        adapter = new AccountDetailAdapter(activity, incomeDetails);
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
                        params.put("pageNo", ListUtils.getNextPage(incomeDetails) + "");
                        // The third argument is false here and on refresh, and true only for the
                        // first load and the error retry.
                        presenter.requestIncomeDetails(ListUtils.getNextPage(incomeDetails), params, false);
                    }
                }, 500);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Map<String, String> params = new HashMap<>();
                params.put("pageSize", "10");
                params.put("pageNo", "1");
                presenter.requestIncomeDetails(1, params, false);
            }
        });
        refreshLayout.setLoadMoreEnable(true);
    }

    @Override
    public void showIncomeDetails(boolean append, ArrayList<AccountDetailModel> models) {
        scheduleRefreshComplete();
        // Content is shown before the list is updated, so an empty result can still switch to the
        // empty view below.
        stateLayout.showContent();
        if (!append) {
            incomeDetails.clear();
        }
        incomeDetails.addAll(models);
        adapter.notifyDataSetChanged();
        // Same paging rule as the wallet list: 10 or more rows re-enables load-more and keeps it
        // open, and fewer ends it. Example: an append of 6 rows calls loadMoreComplete(false).
        if (models != null && models.size() >= 10) {
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.loadMoreComplete(true);
        } else {
            refreshLayout.loadMoreComplete(false);
        }

        // No else branch is needed here, because content was already shown at the start of this
        // method.
        if (incomeDetails == null || incomeDetails.size() == 0) {
            refreshLayout.showEmptyView(R.string.no_exp, R.drawable.no_data);
        }
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_income;
    }

    @Override
    protected void initViews() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("pageNo", "1");
        // Initial request for page 1 with true, unlike refresh and load-more.
        presenter.requestIncomeDetails(1, params, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAccount = getArguments().getParcelable("useraccountmodel");
    }

    @Override
    public void showOffline(boolean offline) {
        // Error with retry only when the list is empty. When rows are already shown, the failure
        // just ends the refresh and leaves load-more enabled.
        if (incomeDetails == null || incomeDetails.size() == 0) {
            stateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("pageSize", "10");
                    params.put("pageNo", "1");
                    presenter.requestIncomeDetails(1, params, true);
                }
            });
        } else {
            stateLayout.showContent();
            scheduleRefreshComplete();
            refreshLayout.loadMoreComplete(true);
        }
    }
}
