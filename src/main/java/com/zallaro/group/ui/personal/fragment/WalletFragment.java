package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.base.utils.StatusBarUtils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.personal.WalletModel;
import com.zallaro.group.ui.personal.contract.WalletContract;
import com.zallaro.group.ui.personal.presenter.WalletPresenter;
import com.zallaro.group.ui.personal.widget.NumberTextView;

/**
 * Wallet screen: shows the balance and opens the withdrawal and bill screens. It implements
 * WalletContract.View like WithdrawFragment, but only showWallet has an effect here.
 */
public class WalletFragment extends BaseRefreshFragment<WalletPresenter> implements WalletContract.View {
    @BindView(R.id.balance_tv)
    NumberTextView balanceTv;
    private WalletModel wallet;

    public static WalletFragment newInstance() {
        Bundle args = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void loadData() {
        setRefreshingDelayed(true);
    }

    @Override
    protected void initViews() {
        setToolbarTitle(toolbar, "钱包");
        toolbar.setBackgroundResource(R.color.wallet_status);
        // setElevation exists only from Lollipop; zero elevation removes the toolbar shadow so it
        // blends into the wallet_status status bar.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }


    @Override
    public void requestData() {
        presenter.loadWallet();
    }

    @OnClick({R.id.withdraw_tv, R.id.wallet_detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_tv:
                if (wallet != null) {
                    try {
                        // getBalance is a string, so null or non-numeric text ends up in the
                        // catch. A balance of zero or less does nothing.
                        if (Double.parseDouble(wallet.getBalance()) > 0) {
                            // Request code 100 must match the check in onFragmentResult.
                            startForResult(WithdrawFragment.newInstance(wallet), 100);
                        }
                    } catch (Exception e) {
                        ToastUtils.show("数据异常");
                    }
                } else {
                    ToastUtils.show("暂不能提现,请刷新重试");
                }
                break;
            case R.id.wallet_detail_tv:
                start(WalletBillsFragment.newInstance());
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // a successful withdrawal empties the wallet
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // RESULT_OK is the result WithdrawFragment passes after a successful withdrawal. With no
            // wallet loaded there is nothing to zero, so the wallet is reloaded.
            if (wallet != null) {
                wallet.setBalance("0");
                balanceTv.setContent(wallet.getBalance());
            } else {
                setRefreshingDelayed(true);
            }
        }
    }

    @Override
    public void showWallet(WalletModel wallet, boolean needHideLoading) {
        // setRefreshingDelayed(false) always runs. The wallet is stored and shown only when
        // needHideLoading is true; otherwise it is dropped.
        setRefreshingDelayed(false);
        if (needHideLoading) {
            this.wallet = wallet;
            balanceTv.setContent(wallet.getBalance());
        }
    }

    @Override
    public void setRefreshing(boolean refreshed) {

    }

    @Override
    public void onWithdrawResult(boolean success) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setColor(_mActivity,
                getResources().getColor(R.color.wallet_status),
                0);
    }
}
