/*
 * Shows a confirm step for an order that carries a referral price. Tapping the confirm view opens
 * a full-screen dialog with that price, or a fixed label when the order is free. The dialog's
 * button replaces this fragment with FacePayFragment for the same order model. The model arrives
 * through the fragment arguments under the key that newInstance writes and onCreate reads. Leaving
 * by the top-bar back arrow or the system back key first asks for confirmation, and only
 * confirming pops.
 */
package com.zallaro.group.ui.order.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.model.order.FacePayOrderInfoModel;
import com.zallaro.group.ui.order.presenter.FacePayPresenter;
import com.zallaro.group.widget.ConfirmDialog;

public class FacePayDrawFragment extends BaseTopFragment<FacePayPresenter> implements View.OnClickListener {
    private TextView confirmButton;
    private FacePayOrderInfoModel orderModel;

    /**
     * Stores the model under the same key that onCreate reads back, so the fragment should be
     * built through this factory.
     */
    public static FacePayDrawFragment newInstance(FacePayOrderInfoModel orderModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("facepayorder_model", orderModel);
        FacePayDrawFragment fragment = new FacePayDrawFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facepay_draw;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Builds the dialog and sizes its window to the full screen width and height from
     * DensityUtils. The lottery argument is only displayed when the order is not free.
     */
    private void showPriceDialog(String lottery) {
        View view = LayoutInflater.from(hostActivity).
                inflate(R.layout.dialog_lottery, null);
        final Dialog dialog = new Dialog(hostActivity, R.style.DialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_lucky_code);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.getScreenWidth(hostActivity);
        lp.height = DensityUtils.getScreenHeight(hostActivity);
        dialogWindow.setAttributes(lp);

        TextView lotteryTxt = (TextView) view.findViewById(R.id.lottery);
        if (orderModel.freeOrder) {
            lotteryTxt.setText("免单");
        } else {
            SpannableString spannableString = new SpannableString("¥" + lottery);
            // The span covers index 0 to 1, which is only the leading currency sign. It draws that
            // sign at 14dp converted to pixels while the amount keeps the layout size, so for
            // "¥30" only "¥" is resized.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(hostActivity, 14)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lotteryTxt.setText(spannableString);
        }
        Button lotteryConfirm = (Button) view.findViewById(R.id.lottery_confirm);
        lotteryConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before moving on to FacePayFragment with the same order
                // model, through startWithPop.
                startWithPop(FacePayFragment.newInstance(orderModel));
            }
        });
        // Outside touches are disabled here and the back key is consumed below, so the confirm
        // button is the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Swallow the back key so the dialog can only be closed through its button
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event, the one with repeat count 0, is consumed. Other
                // keys and repeats return false and go to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }

        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The dialog displays the referral price taken from the order model.
                showPriceDialog(orderModel.referalPrice);
                break;
        }
    }

    @Override
    protected void initView(View rootView) {
        setTitle(getString(R.string.title_face_pay_draw));
        confirmButton = (TextView) rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        // The top-bar back arrow goes through the same confirmation as the system back key.
        topBar.setBackOn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();

            }
        });
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Read once here, because showPriceDialog and its click handlers rely on orderModel being
        // set.
        orderModel = bundle.getParcelable("facepayorder_model");
    }



    private void showExitConfirm() {
        String[] btnText = {"确定", "取消"};
        // Only onConfirm pops; onCancel is empty, so the user stays on this screen.
        ConfirmDialog.show(hostActivity, "订单尚未创建，是否返回课程？", btnText, new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                pop();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        showExitConfirm();
        // Returning true marks the back press as handled, so the fragment is only popped after the
        // dialog is confirmed.
        return true;
    }
}
