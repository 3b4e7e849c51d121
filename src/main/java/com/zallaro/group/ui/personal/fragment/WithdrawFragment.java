/*
 * Shows the withdrawal form for a wallet passed in as a Parcelable argument. onCreate reads the
 * wallet back, onViewBound fills the card line, the account line and the amount, and the button
 * asks the presenter to withdraw. On success the screen shows a toast, sets RESULT_OK for the
 * caller and pops itself. If it is not in front at that moment, pendingSuccess delays those steps
 * until onSupportVisible. showWallet does nothing here.
 */
package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.base.utils.StatusBarUtils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.WalletModel;
import com.zallaro.group.ui.personal.contract.WalletContract;
import com.zallaro.group.ui.personal.presenter.WalletPresenter;
import com.zallaro.group.util.StringUtils;

/**
 * Withdrawal request screen. The wallet arrives in the arguments, and success is reported through
 * onWithdrawResult(true).
 */
public class WithdrawFragment extends BasePresenterFragment<WalletPresenter> implements WalletContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.card_no_tv)
    TextView cardNoTv;
    @BindView(R.id.card_account_tv)
    TextView cardAccountTv;
    @BindView(R.id.money_edit)
    TextView moneyEdit;
    @BindView(R.id.withdraw_btn)
    Button withdrawBtn;
    /**
     * This is null if the arguments held no wallet; onViewBound then leaves the text views as the
     * layout set them.
     */
    WalletModel wallet;

    /**
     * Set when a success arrives while the screen is hidden; onSupportVisible reads it and clears
     * it.
     */
    private boolean pendingSuccess;

    public static WithdrawFragment newInstance(WalletModel wallet) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate(Bundle).
        args.putParcelable("wallet_info", wallet);
        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        wallet = getArguments().getParcelable("wallet_info");
    }

    @Override
    protected void initView() {
        // Injection happens here, so presenter stays null until this runs; onViewClicked depends
        // on it being set.
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_with_draw_wallet;
    }

    @Override
    protected void onViewBound() {
        StatusBarUtils.setColor(_mActivity,
                getResources().getColor(R.color.colorPrimaryDark),
                0);
        setToolbarTitle(toolbar, "提现申请");
        // The wallet and its balance must both be non-null for the form to be filled.
        if (wallet != null && wallet.getBalance() != null) {
            String cardNo = wallet.getBank().getCardNo();
            // Only the last four characters are kept: for a 16-digit number, substring takes
            // indexes 12 to 15. A number of four or fewer digits is shown whole.
            if (wallet.getBank().getCardNo().length() > 4) {
                cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
            }
            SpannableString cardNoSpan = new SpannableString(String.format(_mActivity.getString(R.string.wallet_card_no),
                    wallet.getBank().getName(),
                    cardNo));
            // The accent color covers character 6 to the end of the formatted text, so this fixed
            // offset depends on the prefix length of R.string.wallet_card_no.
            cardNoSpan.setSpan(new ForegroundColorSpan(_mActivity.getResources().getColor(R.color.colorAccent))
                    , 6, cardNoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardNoTv.setText(cardNoSpan);

            String accountName = wallet.getBank().getAccountName();
            // The range passed runs from 0 to one less than the name length: for a 3-character
            // name it is 0 to 2, and an empty name gives an end of -1. What gets masked within the
            // range is up to StringUtils.maskRange.
            accountName = StringUtils.maskRange(accountName, 0, accountName.length() - 1);
            SpannableString cardAccountSpan = new SpannableString(String.format(_mActivity.getString(R.string.wallet_account),
                    accountName));
            // This uses the same fixed-offset coloring as the card line, but starts at character 4
            // of the R.string.wallet_account text.
            cardAccountSpan.setSpan(new ForegroundColorSpan(_mActivity.getResources().getColor(R.color.colorAccent))
                    , 4, cardAccountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardAccountTv.setText(cardAccountSpan);
            // The balance is formatted in as display text only; onViewClicked never reads an
            // amount back from this view.
            moneyEdit.setText(String.format(_mActivity.getString(R.string.wallet_money),
                    wallet.getBalance()));
        }
    }

    @Override
    protected void lazyInitData() {

    }

    @OnClick(R.id.withdraw_btn)
    public void onViewClicked() {
        // The request carries nothing from the form fields; the presenter decides what is
        // withdrawn.
        presenter.withdraw();
    }

    @Override
    public void onWithdrawResult(boolean success) {
        // A false result does nothing: there is no toast and the screen stays open.
        if (success) {
            // The toast, result and pop happen at once only while this fragment is in front;
            // otherwise pendingSuccess holds them until it returns.
            if (isSupportVisible()) {
                ToastUtils.show("提现成功");
                // RESULT_OK with request code 100 is what makes WalletFragment zero its balance.
                setFragmentResult(Activity.RESULT_OK, null);
                // setFragmentResult runs before pop() so that the result is in place when this
                // fragment leaves the stack.
                pop();
            } else {
                // finish once the fragment is back in front
                pendingSuccess = true;
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is cleared first, so a later onSupportVisible() call does not repeat the toast and result.
        if (pendingSuccess) {
            pendingSuccess = false;
            // These are the same toast, result and pop as the visible path in onWithdrawResult, so
            // WalletFragment receives one RESULT_OK whichever path runs.
            ToastUtils.show("提现成功");
            setFragmentResult(Activity.RESULT_OK, null);
            pop();
        }
    }

    /**
     * This does nothing because the screen gets its wallet from the arguments, not from
     * showWallet.
     */
    @Override
    public void showWallet(WalletModel wallet, boolean needHideLoading) {

    }
}
