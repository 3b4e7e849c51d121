/*
 * Loads and shows the join authorisation info in two chained steps. initViews asks the presenter
 * for the auth info, then onGetAuthInfoSuccess stores it and asks for the chain fee list.
 * onGetChainFeeListSuccess hands both to the adapter and switches the state layout to content. A
 * retry from the error state calls initViews again, so the whole chain restarts from the auth
 * info.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.workbench.AuthInfoModel;
import com.zallaro.group.model.workbench.ChainFeeModel;
import com.zallaro.group.ui.workbench.adapter.JoinAuthInfoAdapter;
import com.zallaro.group.ui.workbench.contract.JoinAuthInfoContract;
import com.zallaro.group.ui.workbench.presenter.JoinAuthInfoPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;

public class JoinAuthInfoFragment extends BaseTopFragment<JoinAuthInfoPresenter> implements JoinAuthInfoContract.View {

    AuthInfoModel authInfo;
    ArrayList<ChainFeeModel> chainFees;
    JoinAuthInfoAdapter adapter;
    RecyclerView recyclerView;
    View addChainCountView;
    StateLayout stateHelper;

    public static JoinAuthInfoFragment newInstance() {
        return new JoinAuthInfoFragment();
    }

    @Override
    public void showLoading() {
        stateHelper.showLoading();
    }

    @Override
    protected void initView(View view) {
        setTitle(R.string.auth_info);
        initBackButton();
        addChainCountView = view.findViewById(R.id.auth_add_chain_count_v);
        addChainCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(AddGroupNumFragment.newInstance());
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        // The adapter is wrapped before it is set, so the RecyclerView talks to
        // RecyclerAdapterWrapper, while data still reaches the inner adapter directly through
        // setData.
        adapter = new JoinAuthInfoAdapter(this);
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Built after the RecyclerView is set up, because showLoading, showError and showContent
        // all act through this helper around that view.
        stateHelper = new StateLayout(recyclerView);
    }

    @Override
    public void showError() {
        stateHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join_auth_info;
    }

    @Override
    protected void initViews() {

        presenter.getAuthInfo();
    }

    @Override
    public void onGetAuthInfoSuccess(AuthInfoModel authInfoModel) {
        authInfo = authInfoModel;
        // The fee list is requested only after the auth info is stored, so authInfo is already set
        // when setData runs.
        presenter.getChainFeeList();
    }

    @Override
    public void onGetChainFeeListSuccess(ArrayList<ChainFeeModel> chainFeeModels) {
        chainFees = chainFeeModels;
        adapter.setData(authInfo, chainFees);
        stateHelper.showContent();
    }
}
