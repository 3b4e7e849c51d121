/*
 * Shows the withdrawal screen for the account passed in: the balance, the bank name with the last
 * four characters of the card number, the masked holder name, and a remark supplied by the
 * presenter. initViews asks the presenter for data, and the presenter drives loading, error and
 * content states and the remark text through the view callbacks. The confirm button refuses a zero
 * or unparseable balance and otherwise submits through the presenter. On success a WalletInfo(1)
 * event is posted, which WalletFragment answers by reloading its account, and confirming the
 * dialog closes this screen.
 */
package com.zallaro.group.ui.order.fragment;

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
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.order.UserAccountModel;
import com.zallaro.group.model.order.WalletInfo;
import com.zallaro.group.ui.order.view.walletwithdraw.WalletWithdrawView;
import com.zallaro.group.ui.order.presenter.WalletWithdrawPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

public class WalletWithdrawFragment extends BaseMsgFragment<WalletWithdrawPresenter> implements View.OnClickListener, WalletWithdrawView {

    private TextView cardText;
    private TextView nameText;
    private TextView amountText;
    private TextView infoText;
    private Button confirmButton;
    private UserAccountModel userAccount;
    private StateLayout stateLayout;

    public static WalletWithdrawFragment newInstance(UserAccountModel userAccount) {
        Bundle args = new Bundle();
        args.putParcelable("useraccountmodel", userAccount);
        WalletWithdrawFragment fragment = new WalletWithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onWithdrawSuccess() {
        // Posted before the dialog, so the wallet screen re-requests its account while this screen
        // is still open.
        EventBus.getDefault().post(new WalletInfo(1));
        ConfirmDialog.show(activity, getResources().getString(R.string.walletwithhdraw_success), new ConfirmDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirm() {
                // The screen is popped only when the user confirms the success dialog.
                pop();
            }
        });
    }

    /**
     * 隐藏姓名前面的字
     */
    private String maskAccountName(String name) {
        // Every character except the last becomes '*'. Example: a four-character name gives "***"
        // followed by its last character. Null, empty and single-character names are returned
        // unchanged.
        if (!TextUtils.isEmpty(name) && name.length() != 1) {
            String nameTxt = "";
            for (int i = 0; i < name.length(); i++) {
                if (i == name.length() - 1) {
                    nameTxt += name.charAt(i);
                } else {
                    nameTxt += "*";
                }
            }
            return nameTxt;
        } else {
            return name;
        }
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle(R.string.my_wallet);
        stateLayout = new StateLayout(view.findViewById(R.id.root));
        cardText = (TextView) view.findViewById(R.id.card);
        nameText = (TextView) view.findViewById(R.id.name);

        amountText = (TextView) view.findViewById(R.id.amount);
        infoText = (TextView) view.findViewById(R.id.info);
        confirmButton = (Button) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        amountText.getPaint().setFakeBoldText(true);
        // The span covers index 0 to 1, so only the currency sign is drawn at 16dp; the balance
        // follows after a space at the normal size.
        SpannableString sp = new SpannableString("￥ " + userAccount.getBalance());
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(activity, 16f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountText.setText(sp);

        String account = userAccount.getBankAccount();
        String displayBankAccount = "";
        // An empty or null account number, or one of four characters or fewer, is shown whole;
        // longer ones keep only the last four. Example: a 16-digit number shows just its final
        // four digits.
        if (TextUtils.isEmpty(userAccount.getBankAccount()) || userAccount.getBankAccount().length() <= 4) {
            displayBankAccount = account;
        } else {
            displayBankAccount = account.substring(account.length() - 4, account.length());
        }
        // &#160; inserts non-breaking spaces between the label and the coloured value.
        cardText.setText(Html.fromHtml("到账银行卡&#160;&#160;" + "<font color=\"#39a3e4\">" + userAccount.getBankName() + "(" + displayBankAccount + ")" + "</font>"));
        nameText.setText(Html.fromHtml("持卡人&#160;&#160;" + "<font color=\"#39a3e4\">" + maskAccountName(userAccount.getAccountName()) + "</font>"));
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void showLoadError() {
        // Retry repeats the same request that initViews makes.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });
    }

    @Override
    public void showContent() {
        stateLayout.showContent();
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_withdraw;
    }

    @Override
    protected void initViews() {
        presenter.requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                try {
                    // A balance that parses to exactly 0 shows a toast and stops. A balance that
                    // cannot be parsed, or is null, is logged and also stops without submitting.
                    // Only a nonzero parsed balance reaches submit.
                    if (Double.parseDouble(userAccount.getBalance()) == 0) {
                        ToastUtil.show("账户余额不足");
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                presenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be built through newInstance. initView reads userAccount
        // without a null check.
        userAccount = getArguments().getParcelable("useraccountmodel");
    }

    @Override
    public void showRemark(String remark) {
        infoText.setText(remark);
    }
}
