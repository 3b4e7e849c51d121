/*
 * Shows one order's student, course, prices and the actions its status allows, and runs those
 * actions: changing the price, filling in class time, agreeing to or refusing a drop request,
 * calling and chatting. The order comes from the "order" intent extra, or else is fetched by the
 * "orderId" extra through loadOrderDetail, and showOrder renders whichever order is current.
 * Changing the price and agreeing to a refund call the server and then close the page. Class time
 * and refusal open a child activity, and its result triggers a reload. Each path sets the shared
 * finishType field, which finish() reads to post a String event on EventBus for the order list.
 */
package com.zallaro.group.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.util.ToastUtils;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.model.OrderStudentModel;
import com.zallaro.group.ui.fragment.OrderListChildFragment;
import com.zallaro.group.widget.ActionSheetDialog;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.ModifyPriceDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends TopBaseActivity {

    /**
     * Replaced by every successful loadOrderDetail; showOrder and the click handlers always read
     * the current value.
     */
    OrderModel order;
    private String orderId;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView mobileText;
    private TextView orderNoText;
    private TextView remarkText;
    private TextView courseNameText;
    private TextView orderPriceText;
    private TextView coursePriceText;
    private TextView paidAmountText;
    private TextView refundCauseText;
    private LinearLayout refundLayout;
    private TextView reminderText;
    private TextView agreeDropButton;
    private TextView refuseDropButton;
    private TextView modifyPriceButton;
    private TextView classTimeButton;
    private TextView classTimeText;
    private RelativeLayout classTimeLayout;

    private TextView callButton;
    private TextView chatButton;

    /**
     * Values used in this class: 0 posts nothing, 1 comes from a reload after the class-time
     * screen, 2 from a price change, 3 from agreeing to a refund, and 4 from a reload after the
     * refusal screen.
     */
    int finishType = 0; // 关闭页面时据此通知订单列表刷新

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTopTitle(R.string.order_detail);
        // When the parcel is present, its id replaces any "orderId" extra, so later requests use
        // the parcel's id.
        order = getIntent().getParcelableExtra("order");
        orderId = getIntent().getStringExtra("orderId");
        // Runs before either branch because both branches end in showOrder, which writes into the
        // view fields bound here.
        initViews();
        if (order == null) {
            loadOrderDetail(0);
        } else {
            orderId = "" + order.getId();
            showOrder();
        }
    }

    private void initViews() {
        avatarImage = (CircleImageView) findViewById(R.id.iv_msg_avatar);
        nameText = (TextView) findViewById(R.id.txt_msg_nick);
        mobileText = (TextView) findViewById(R.id.txt_msg_task);
        orderNoText = (TextView) findViewById(R.id.txt_order_no);
        remarkText = (TextView) findViewById(R.id.txt_remark);
        courseNameText = (TextView) findViewById(R.id.tv_course_name);
        orderPriceText = (TextView) findViewById(R.id.txt_order_price);
        paidAmountText = (TextView) findViewById(R.id.txt_paid_amount);
        coursePriceText = (TextView) findViewById(R.id.txt_course_price);
        refundCauseText = (TextView) findViewById(R.id.txt_refund_cause);
        classTimeButton = (TextView) findViewById(R.id.tv_fill_class_date);
        classTimeButton.setOnClickListener(this);
        refundLayout = (LinearLayout) findViewById(R.id.ll_refund_layout);
        reminderText = (TextView) findViewById(R.id.tv_class_reminder);
        agreeDropButton = (TextView) findViewById(R.id.tv_agree);
        agreeDropButton.setOnClickListener(this);
        refuseDropButton = (TextView) findViewById(R.id.tv_refuse);
        refuseDropButton.setOnClickListener(this);
        modifyPriceButton = (TextView) findViewById(R.id.tv_modify_price);
        modifyPriceButton.setOnClickListener(this);

        classTimeText = (TextView) findViewById(R.id.txt_class_time);
        classTimeLayout = (RelativeLayout) findViewById(R.id.rl_fill_class_date_layout);

        callButton = (TextView) findViewById(R.id.tv_call);
        callButton.setOnClickListener(this);
        chatButton = (TextView) findViewById(R.id.tv_chat);
        chatButton.setOnClickListener(this);

        // The retry from the offline view passes 0, so it shows full-page loading and resets
        // finishType to 0 on success.
        setOfflineOnListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail(0);
            }
        });
    }

    /**
     * Every optional action view is hidden first and then re-shown by status, so calling this
     * again after a reload never leaves buttons from the previous status visible.
     */
    final void showOrder() {
        ImageLoader.initImageLoader(this);
        ImageLoader.displayImage(order.getStudent().getProfileImg(), avatarImage, R.drawable.portrait_normal);

        nameText.setText(order.getStudent().getName());
        mobileText.setText(order.getStudent().getMobile());
        courseNameText.setText(order.getCourse().getName());
        orderNoText.setText(order.getOrderNo());

        // 设置姓名
        if (TextUtils.isEmpty(order.getStudent().getName())) {
            nameText.setText(order.getStudent().getNickName());
        } else {
            // Example: nickname "Tom" and name "Li" give "Tom(Li)"; both spans run from index 3
            // (the nickname length) to 7, so only "(Li)" is drawn smaller and grey.
            String fullName = order.getStudent().getNickName() + "(" + order.getStudent().getName() + ")";
            SpannableString content = new SpannableString(fullName);
            // AbsoluteSizeSpan(int) takes pixels, so 13dp is converted for the current screen
            // density.
            int textSize = DensityUtils.dip2px(this, 13.0f);
            content.setSpan(new AbsoluteSizeSpan(textSize), order.getStudent().getNickName().length(), fullName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), order.getStudent().getNickName().length(), fullName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(content);
        }
        courseNameText.setText(order.getCourse().getName());
        coursePriceText.setText("课程价格      ¥" + order.getDisccountPrice());
        orderPriceText.setText("订单价格      ¥" + order.getAmountPrice());
        // The coupon part is appended only when a reduction string is present, e.g. "¥90(优惠券
        // -10)".
        if (TextUtils.isEmpty(order.getReducePrice())) {
            paidAmountText.setText("实收金额      ¥" + order.getTransPrice());
        } else {
            paidAmountText.setText("实收金额      ¥" + order.getTransPrice() + "(优惠券 -" + order.getReducePrice() + ")");
        }
        remarkText.setText(order.getRemark());

        refundLayout.setVisibility(View.GONE);
        classTimeButton.setVisibility(View.GONE);
        modifyPriceButton.setVisibility(View.GONE);
        refundCauseText.setVisibility(View.GONE);
        reminderText.setVisibility(View.GONE);
        classTimeLayout.setVisibility(View.GONE);

        // 按订单状态显示对应的操作
        switch (order.getStatus()) {
            case 1:
                modifyPriceButton.setVisibility(View.VISIBLE);
                remarkText.setTextColor(Color.parseColor("#f7870f"));
                break;
            case 2:
                if (!TextUtils.isEmpty(order.getConfirmReminder())) {
                    reminderText.setVisibility(View.VISIBLE);
                    reminderText.setText(order.getConfirmReminder());
                }
                remarkText.setTextColor(Color.parseColor("#f7870f"));
                classTimeButton.setVisibility(View.VISIBLE);
                // With no class time yet the button reads "填写" (fill in) and the time text is
                // hidden; otherwise the time is shown and the button reads "修改" (modify).
                if (TextUtils.isEmpty(order.getClasstime())) {
                    classTimeButton.setText("填写");
                    classTimeText.setVisibility(View.GONE);
                } else {
                    classTimeText.setVisibility(View.VISIBLE);
                    classTimeText.setText(order.getClasstime());
                    classTimeButton.setText("修改");
                }
                classTimeLayout.setVisibility(View.VISIBLE);
                break;
            case 10:
                remarkText.setTextColor(Color.parseColor("#f7870f"));
                classTimeButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(order.getClasstime())) {
                    classTimeButton.setText("填写");
                    classTimeText.setVisibility(View.GONE);
                } else {
                    classTimeText.setVisibility(View.VISIBLE);
                    classTimeText.setText(order.getClasstime());
                    classTimeButton.setText("修改");
                }
                classTimeLayout.setVisibility(View.VISIBLE);
                break;
            case 3: // 退课申请
                refundLayout.setVisibility(View.VISIBLE);
                refundCauseText.setVisibility(View.VISIBLE);
                refundCauseText.setText(order.getRefund().getCause());
                remarkText.setTextColor(Color.parseColor("#ff0000"));
                agreeDropButton.setOnClickListener(this);
                break;
            default:
                remarkText.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    /**
     * The argument has two roles. 0 means a first load or a retry: it shows full-page loading and
     * falls back to the offline view on failure. Any other value is a silent reload after a child
     * screen, where a failure only shows a toast. Either way, success stores the value into the
     * field.
     */
    private void loadOrderDetail(final int finishType) {
        if (finishType == 0) {
            showLoading();
        }
        ApiRequest request = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");

        request.setCallBack(new ApiRequest.ResultCallBack() {
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                hideLoading();
                setOffline(false);
                // Restores the default retry prompt, replacing any server message an earlier
                // failure put into the offline view.
                setOfflineText("加载失败，点击重试");
                order = (OrderModel) data;
                showOrder();

                // Set only on success and after rendering. For example, a reload after the
                // class-time screen stores 1, and leaving the page then posts CLASS_TIME_CHANGED.
                // A failed reload keeps the previous value.
                OrderDetailActivity.this.finishType = finishType;
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                if (finishType == 0) {
                    setOffline(true);
                    setOfflineText(error.getMsg());
                } else {
                    ToastUtils.show(OrderDetailActivity.this, error.getMsg());
                }
            }
        });
        request.send(this, 2, 0, "/order/detail", params, "/order/detail");
    }

    /**
     * Success sets result 200 and closes the page with finishType 2.
     */
    private void modifyPrice(String price) {

        showProgress();
        ApiRequest request = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        // Uses the id of the order currently shown; the price string from the dialog is sent
        // unchanged.
        params.put("orderId", order.getId() + "");
        params.put("price", price);

        request.setCallBack(new ApiRequest.ResultCallBack() {

            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                hideProgress();
                ToastUtils.show(OrderDetailActivity.this, R.string.modify_price_success);
                // Must be set before finish(), because the overridden finish() reads it right away
                // and posts ORDER_STATUS_CHANGED.
                OrderDetailActivity.this.finishType = 2;
                OrderDetailActivity.this.setResult(200);
                finish();
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                hideProgress();
                ToastUtils.show(OrderDetailActivity.this, error.getMsg());
            }
        });
        request.send(this, 1, 1, "/order/modifyprice", params, "/order/modifyprice");
    }

    /**
     * Agreeing sends pass=true to the refund endpoint. RefusedDropCourseActivity sends pass=false
     * and a failCause to the same endpoint.
     */
    final void agreeRefund(String orderId) {

        showProgress();
        ApiRequest request = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("pass", "true");

        request.setCallBack(new ApiRequest.ResultCallBack() {

            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                hideProgress();
                ToastUtils.show(OrderDetailActivity.this, R.string.drop_course_success);
                // 3 makes finish() post COUNTS_CHANGED; result 200 tells the launching screen that
                // the order changed.
                OrderDetailActivity.this.finishType = 3;
                OrderDetailActivity.this.setResult(200);
                finish();
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                hideProgress();
                ToastUtils.show(OrderDetailActivity.this, error.getMsg());
            }
        });
        request.send(this, 3, 1, "/order/refund/handle", params, "/order/refund/handle");
    }

    /**
     * The event is posted after super.finish(). The event depends on the last successful reload,
     * or on the price change or refund that closed the page.
     */
    @Override
    public void finish() {
        super.finish();
        // The default back action also ends in finish(), so a page left after a successful silent
        // reload still notifies the list. 0 and unknown values post nothing, and 3 and 4 post the
        // same event.
        switch (finishType) {
            case 1:
                EventBus.getDefault().post(OrderListChildFragment.CLASS_TIME_CHANGED);
                break;
            case 2:
                EventBus.getDefault().post(OrderListChildFragment.ORDER_STATUS_CHANGED);
                break;
            case 3:
                EventBus.getDefault().post(OrderListChildFragment.COUNTS_CHANGED);
                break;
            case 4:
                EventBus.getDefault().post(OrderListChildFragment.COUNTS_CHANGED);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the refusal screen, which sets result 200 on success, and leads to a
        // reload with 4. Request 100 is the class-time screen and reloads with 1 only when it
        // returns 100. Any other result, such as a cancelled child screen, does nothing.
        if (requestCode == 200 && resultCode == 200) {
            loadOrderDetail(4);
        } else if (requestCode == 100 && resultCode == 100) {
            loadOrderDetail(1);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fill_class_date:
                // Request code 100 ties this launch to the matching branch in onActivityResult.
                startActivityForResult(new Intent(this, OrderAddCourseDateActivity.class).putExtra("order", order), 100);
                break; //填写上课时间

            case R.id.tv_agree:
                ActionSheetDialog.show(this, "是否同意退课？", new String[]{"同意退课", "取消"}, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is "同意退课" (agree); index 1, cancel, only closes the sheet.
                        if (which == 0) {
                            agreeRefund(order.getId() + "");
                        }
                    }
                });

                break; // 同意退课
            case R.id.tv_refuse:

                // Request code 200 matches the result code RefusedDropCourseActivity sets after a
                // successful refusal.
                startActivityForResult(new Intent(this, RefusedDropCourseActivity.class).putExtra("order", order), 200);
                break; // 拒绝退课
            case R.id.tv_modify_price:
                ModifyPriceDialog.show(this, order, new ModifyPriceDialog.OnOkListener() {
                    @Override
                    public void onOKClick(String price) {
                        modifyPrice(price);
                    }
                });
                break;

            case R.id.tv_chat:
                OrderStudentModel student = order.getStudent();
                // The student id is sent as a string along with the avatar, nickname and real
                // name.
                openChat(student.getId() + "", student.getProfileImg(), student.getNickName(), student.getName());

                break;
            case R.id.tv_call:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. Devices with no
                    // dialer throw ActivityNotFoundException, which turns into a toast.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getStudent().getMobile())));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(OrderDetailActivity.this, "您的设备不支持电话拨打功能");
                }
                break;

            default:
                // Ids not handled here go to TopBaseActivity's own click handling.
                super.onClick(v);
                break;
        }
    }
}
