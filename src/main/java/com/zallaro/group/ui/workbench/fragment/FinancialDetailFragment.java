/*
 * Shows a paged list of account entries for one group, either balance transactions (tag 1) or
 * expected income (any other tag). onCreate reads the model and tag from the arguments. initView
 * builds the header and the list, and initViews picks the endpoint and loads page 1. Each request
 * carries a type: 0 for the first load with full-screen states, 1 for pull-to-refresh, and 2 for
 * load-more. The presenter answers with onDataLoaded or showOffline using the same type. pageNo is
 * shared state: it is reset to 1 on a first load or refresh, incremented before load-more, and
 * stepped back when a load-more fails.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.model.workbench.FinancialModel;
import com.zallaro.group.ui.order.adapter.AccountDetailAdapter;
import com.zallaro.group.ui.workbench.contract.financialdetail.FinancialDetailView;
import com.zallaro.group.ui.workbench.presenter.FinancialDetailPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialDetailFragment extends BaseTopFragment<FinancialDetailPresenter> implements FinancialDetailView {

    private StateLayout stateLayout;
    private PtrClassicFrameLayout refreshLayout;
    private FinancialModel model;
    /**
     * The same list is passed to AccountDetailAdapter, so it is only changed in place and then
     * notified.
     */
    private List<AccountDetailModel> details = new ArrayList<>();
    private AccountDetailAdapter detailAdapter;
    private int pageNo = 1;
    /**
     * 1 selects balance transactions; any other value selects expected income, both here and in
     * the header, title and empty message.
     */
    private int tag = 0;
    private String apiPath;

    public static FinancialDetailFragment newInstance(FinancialModel model, int tag) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        bundle.putInt("tag", tag);
        FinancialDetailFragment fragment = new FinancialDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(20));
        params.put("pageNo", String.valueOf(pageNo));
        // The page size is fixed at 20, and onDataLoaded treats exactly 20 items as a sign that
        // more pages exist. model comes from the arguments in onCreate.
        params.put("groupId", String.valueOf(model.groupId));
        return params;
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    private void finishRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void showOffline(int type) {
        if (type == 2) {
            // A failed load-more rolls pageNo back, so the next attempt asks for the same page.
            // For example, pageNo 3 fails and becomes 2, then the next load-more raises it to 3
            // again.
            pageNo = pageNo - 1;
            refreshLayout.loadMoreComplete(true);
        } else if (type == 0) {
            stateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry repeats a type-0 load with the current pageNo and the endpoint
                    // chosen in initViews.
                    presenter.loadDetails(0, buildParams(), apiPath);
                }
            });
        } else {
            // A failed refresh only stops the indicator; the list that was already shown stays.
            finishRefresh();
        }
    }

    @Override
    public void onDataLoaded(int type, ArrayList<AccountDetailModel> list) {
        if (type == 2) {
            // More pages are assumed only after a full page. 20 items keeps load-more on, and 13
            // turns it off.
            refreshLayout.loadMoreComplete(list.size() == 20);
            if (list.size() != 0) {
                details.addAll(list);
                detailAdapter.notifyDataSetChanged();
            }
        } else {
            // Types 0 and 1 replace the whole list.
            details.clear();
            if (list.size() == 0) {
                detailAdapter.notifyDataSetChanged();
                // A first load (type 0) has no refresh indicator running, so only types 1 and 2
                // stop it.
                if (type != 0) {
                    finishRefresh();
                }
                stateLayout.showEmptyWithImage(tag == 1 ? "暂无账户明细!" : "暂无预期收入!", R.drawable.no_data, null);
            } else {
                if (type == 0) {
                    stateLayout.showContent();
                } else {
                    finishRefresh();
                }
                details.addAll(list);
                detailAdapter.notifyDataSetChanged();
                refreshLayout.setLoadMoreEnable(list.size() == 20);
            }
        }
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        // tag and model are already set here because the fragment lifecycle runs onCreate before
        // the view is built.
        setTitle(tag == 1 ? "账户余额明细" : "订单结算明细");
        stateLayout = new StateLayout(view.findViewById(R.id.root));
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView amount = (TextView) view.findViewById(R.id.amount);
        title.setText("当前：" + model.groupName);
        amount.setText(tag == 1 ? "账户余额：" : "预期收入：");
        String money = tag == 1 ? model.balance : model.expBalance;
        // A null or empty amount is shown as "0".
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        SpannableString content = new SpannableString(money);
        // The colour and bold spans cover only the amount, because it is appended after the plain
        // label text.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#F5782D")), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.append(content);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        detailAdapter = new AccountDetailAdapter(activity,details);
        RecyclerAdapterWrapper adapterWrapper = new RecyclerAdapterWrapper(detailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Divider.DividerBuilder(activity)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.dp10, R.dimen.dp0)
                .build());
        recyclerView.setAdapter(adapterWrapper);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is raised only when the delayed request actually runs, 500 ms
                        // after the load-more trigger.
                        pageNo++;
                        presenter.loadDetails(2, buildParams(), apiPath);
                    }
                }, 500);
            }
        });
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, and onDataLoaded then replaces the list.
                pageNo = 1;
                presenter.loadDetails(1, buildParams(), apiPath);
            }
        });
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial_detail;
    }

    @Override
    protected void initViews() {
        // The endpoint depends on tag and is set before the first request. buildParams and every
        // later load reuse it.
        apiPath = tag == 1 ? "/wallet/group/translist" : "/wallet/group/explist";
        pageNo = 1;
        presenter.loadDetails(0, buildParams(), apiPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance, which always sets the bundle.
        model = getArguments().getParcelable("model");
        tag = getArguments().getInt("tag");
    }
}
