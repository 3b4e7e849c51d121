/*
 * Shows prompts for a new price or remark of a course sale or an order, and a dialog with a
 * course's QR image. The price variants differ only in the tip line and all go through
 * showPriceInput. That method keeps the dialog open until the text parses as a non-negative
 * number, then passes the trimmed text, not the parsed number, to IModifyOrderInfo.update.
 * OnOkListener lets the older screens' onOKClick callback stand in wherever an IModifyOrderInfo is
 * taken.
 */
package com.zallaro.group.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.model.order.IModifyOrderInfo;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.util.ToastUtil;

/**
 * Dialogs that change the price or the remark of a course sale or an order, and the one that
 * shows a course's QR code. The new value reaches the caller through IModifyOrderInfo.update.
 */
public class ModifyPriceDialog {

    /** Price of a walk-in sale of the course. */
    public static AlertDialog show(Context context, CourseModel course, IModifyOrderInfo listener) {
        // The tip shows the course's discount price as the current value.
        return showPriceInput(context, "课程价格 ¥" + course.getDiscountPrice(), listener);
    }

    /** Price of an unpaid order. */
    public static AlertDialog show(Context context, OrderModel order, IModifyOrderInfo listener) {
        // Same as showModifyPrice.
        return showModifyPrice(context, order, listener);
    }

    /** Price of an unpaid order of the older screens. */
    public static AlertDialog show(Context context, com.zallaro.group.model.OrderModel order, OnOkListener listener) {
        return showPriceInput(context, "订单价格 ¥" + order.getAmountPrice(), listener);
    }

    /** The older screens' callback of the new price. */
    public interface OnOkListener extends IModifyOrderInfo {
        void onOKClick(String price);

        /**
         * The default method routes update to onOKClick, so an older listener needs to implement
         * only onOKClick.
         */
        @Override
        default void update(String info) {
            onOKClick(info);
        }
    }

    public static AlertDialog showModifyPrice(Context context, OrderModel order, IModifyOrderInfo listener) {
        return showPriceInput(context, "订单价格 ¥" + order.getAmountPrice(), listener);
    }

    /** Price of a submitted order of which part is paid by deduction. */
    public static AlertDialog showModifyDeductPrice(Context context, OrderModel order, IModifyOrderInfo listener) {
        // The tip shows the order amount followed by the deducted part in brackets; e.g. amount
        // 100 and deduction 20 read 订单价格 ¥100（抵扣 ¥20）.
        return showPriceInput(context, "订单价格 ¥" + order.getAmountPrice() + "（抵扣 ¥" + order.getDeductPrice() + "）", listener);
    }

    public static AlertDialog showModifyRemark(Context context, OrderModel order, final IModifyOrderInfo listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_modify_price, null);
        final EditText input = (EditText) view.findViewById(R.id.dialog_input);
        // The price layout is reused, so its input type is switched to plain text for a remark.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(order.getGrpRemark());
        return new AlertDialog.Builder(context).setTitle(R.string.modify_remark).setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The remark is not checked: empty text is passed on as it is, and the
                        // positive button closes the dialog in any case.
                        listener.update(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static AlertDialog showQrCode(Context context, String qrCode) {
        ImageView image = new ImageView(context);
        // 240 dp in pixels; e.g. 720 pixels at density 3.0.
        int size = (int) (240 * context.getResources().getDisplayMetrics().density);
        image.setMinimumWidth(size);
        image.setMinimumHeight(size);
        ImageLoader.loadImage(qrCode, image, R.drawable.code_default);
        return new AlertDialog.Builder(context).setTitle(R.string.qr_code).setView(image)
                .setPositiveButton(R.string.ok, null).show();
    }

    /** A price must be a number not below zero; the dialog stays open until it is. */
    private static AlertDialog showPriceInput(Context context, String tip, final IModifyOrderInfo listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_modify_price, null);
        ((TextView) view.findViewById(R.id.dialog_tip)).setText(tip);
        final EditText input = (EditText) view.findViewById(R.id.dialog_input);
        // The positive button gets no builder listener, because such a listener always dismisses
        // the dialog. The real listener is set on the button after show, once the button exists.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.modify_price).setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = input.getText().toString().trim();
                double value;
                try {
                    // Any text Double.parseDouble accepts counts as a price, e.g. "12.50" or
                    // "1e2"; the caller gets the text, so "1e2" arrives as written.
                    value = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    // Empty input and unparseable input get different messages, and the dialog
                    // stays open.
                    ToastUtil.show(TextUtils.isEmpty(price) ? "请输入价格" : "价格格式不正确");
                    return;
                }
                // Zero is allowed; only negative values keep the dialog open, e.g. "-1" parses but
                // is refused.
                if (value < 0) {
                    ToastUtil.show("价格不能小于0");
                    return;
                }
                // The dialog is dismissed before update, so it is already closing when the caller
                // handles the price.
                dialog.dismiss();
                listener.update(price);
            }
        });
        return dialog;
    }
}
