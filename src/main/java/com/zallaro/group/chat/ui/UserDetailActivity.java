/*
 * Shows one student's first listed order together with the student's chat identity, and lets the
 * user act on that order. onCreate calls loadOrders, whose OrdersCallback binds the order (or
 * hides the detail block) and then, on success or error, calls loadChatUser. FriendCallback stores
 * its result in the shared user field, which the chat buttons read, and shows the name. Order
 * actions either open another screen or, for an approved refund, post to the server and reload
 * through loadOrders(false). A posted EventBus string equal to updateBusKey also reloads both
 * steps without the loading overlay.
 */
package com.zallaro.group.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;
import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.ui.ChatActivity;
import com.zallaro.group.ui.OrderAddCourseDateActivity;
import com.zallaro.group.ui.OrderDetailActivity;
import com.zallaro.group.ui.RefusedDropCourseActivity;
import com.zallaro.group.ui.chat.controller.ImManager;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.model.OrderStudentModel;
import com.zallaro.group.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class UserDetailActivity extends TopBaseActivity {

    CircleImageView avatarView;
    TextView nameView;
    boolean loaded;
    String studentId = "";
    ViewStub emptyStub2;
    LinearLayout detailLayout;
    TextView remarkView, payButton;
    TextView refundAgreeButton, refundRejectButton;
    LinearLayout classTimeLayout, refundLayout;
    TextView refundCauseView;
    TextView reminderView;
    TextView courseView, discountView, orderPriceView, payPriceView;
    TextView classTimeButton;
    /**
     * Chat account from the friend lookup. It is null until FriendCallback succeeds and is
     * replaced by whatever each later response holds.
     */
    User user;
    OrderStudentModel student;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_detail);
        initViews();
        // Runs after initViews, which reads studentId from the intent that loadOrders sends.
        loadOrders(true);
        // EventBus throws when a subscriber registers twice, so registration is checked first;
        // onDestroy unregisters the same way.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any String posted on the default EventBus that equals this key triggers a silent reload in
     * every registered instance.
     */
    public static String updateBusKey = "userdetailactivity_update_bus";

    /**
     * EventBus delivers posted String events to this onEvent method; strings other than
     * updateBusKey are ignored.
     */
    public void onEvent(String key) {
        if(updateBusKey.equals(key)) {
            loadOrders(false);
        }
    }

    private void initViews() {
        setTopTitle(R.string.user_detail);
        avatarView = (CircleImageView) findViewById(R.id.avatarView);
        nameView = (TextView) findViewById(R.id.nameView);
        studentId = getIntent().getStringExtra("studentId");
        // A click on the offline tip repeats only the friend lookup, not the order load.
        setOfflineOnListener(new OfflineListener(this));
        findViewById(R.id.sendMsgButton).setOnClickListener(new ContactClickListener(this));
    }

    private void loadOrders(boolean showLoading) {
        if(showLoading)showLoading();
        ApiRequest request = new ApiRequest();
        HashMap<String, String> params = new HashMap<>();
        // Page 1 with size 1 asks for just the first order in the student's list, and
        // OrdersCallback shows only that one.
        params.put("pageNo", "1");
        params.put("pageSize", "1");
        params.put("studentId", studentId);
        request.setCallBack(new OrdersCallback(this));
        request.request(this, 5, 0, "/order/list", params, "/order/list");
    }

    class OrdersCallback extends AbsJSONCallback {

        public OrdersCallback(Context context) {
            super(context);
        }

        @Override
        protected void handleSuccess(JSONAware response) {
            hideLoading();
            // The response is re-serialised and parsed as OrderStatusResultModel; a null or empty
            // list leaves order null.
            OrderStatusResultModel model = JSON.parseObject(((JSONObject) response).toJSONString(), OrderStatusResultModel.class);
            OrderModel order = null;
            if(model.getList() != null && model.getList().size() > 0) {
                order = model.getList().get(0);
            }
            emptyStub2 = (ViewStub) findViewById(R.id.emptyStub2);
            // With an order, the empty-state stub is hidden and the order is bound; without one,
            // the whole detail block is hidden instead.
            if(order != null) {
                emptyStub2.setVisibility(View.GONE);
                showOrder(order);
            } else {
                detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
                detailLayout.setVisibility(View.GONE);
            }
            // The friend lookup always follows the order response, after an error too, so each
            // reload refreshes both the order and the chat user.
            loadChatUser();
        }

        @Override
        protected void handleError(String msg) {
            hideLoading();
            UserDetailActivity.this.showToast(msg);
            loadChatUser();
        }
    }

    /**
     * Fills the order section: student name and avatar, course and price lines, and then only the
     * controls that match order.getStatus().
     */
    private void bindOrder(final OrderModel order) {
        if(order.getStudent().getNickName() != null) {
            if(order.getStudent().getName() != null) {
                // The name is shown as nick(name) with the bracketed part smaller and grey. For
                // example, nick Amy and name Li give Amy(Li), and both spans cover characters 3 to
                // 7, the (Li) part. Without a nickname, the name view keeps its current text.
                SpannableString s = new SpannableString(order.getStudent().getNickName() + "(" + order.getStudent().getName() + ")");
                s.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(UserDetailActivity.this, 16.0F)), order.getStudent().getNickName().length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), order.getStudent().getNickName().length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameView.setText(s);
            } else {
                nameView.setText(order.getStudent().getNickName());
            }
        }
        ImageLoader.display(order.getStudent().getProfileImg(), avatarView, R.drawable.ic_default);

        remarkView = (TextView) findViewById(R.id.remarkView);
        courseView = (TextView) findViewById(R.id.courseView);
        discountView = (TextView) findViewById(R.id.discountView);
        orderPriceView = (TextView) findViewById(R.id.orderPriceView);
        payPriceView = (TextView) findViewById(R.id.payPriceView);
        refundCauseView = (TextView) findViewById(R.id.refundCauseView);
        classTimeButton = (TextView) findViewById(R.id.classTimeButton);
        reminderView = (TextView) findViewById(R.id.reminderView);
        refundAgreeButton = (TextView) findViewById(R.id.refundAgreeButton);
        refundRejectButton = (TextView) findViewById(R.id.refundRejectButton);
        payButton = (TextView) findViewById(R.id.payButton);
        classTimeLayout = (LinearLayout) findViewById(R.id.classTimeLayout);
        refundLayout = (LinearLayout) findViewById(R.id.refundLayout);
        // Tapping the detail block opens chat with the student, and the goto-detail row opens the
        // order detail screen.
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        detailLayout.setOnClickListener(new StudentClickListener(this));
        findViewById(R.id.gotoDetailView).setOnClickListener(new ActionClickListener(this, order));
        courseView.setText(order.getCourse().getName());
        discountView.setText("课程价格      ¥" + order.getDisccountPrice());
        orderPriceView.setText("订单价格      ¥" + order.getAmountPrice());
        // The coupon note is appended only when reducePrice is non-empty; e.g. transPrice 80 with
        // reducePrice 20 shows ¥80(优惠券 -20).
        if(TextUtils.isEmpty(order.getReducePrice())) {
            payPriceView.setText("实收金额      ¥" + order.getTransPrice());
        } else {
            payPriceView.setText("实收金额      ¥" + order.getTransPrice() + "(优惠券 -" + order.getReducePrice() + ")");
        }
        remarkView.setText(order.getRemark());
        // Every status-specific control is hidden first, so a reload with a new status never
        // leaves the previous status's controls showing; the switch then reveals only its own.
        refundLayout.setVisibility(View.GONE);
        classTimeLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        refundCauseView.setVisibility(View.GONE);
        reminderView.setVisibility(View.GONE);
        switch(order.getStatus()) {
            // Status 1 shows the payment button and an orange remark.
            case 1:
                payButton.setVisibility(View.VISIBLE);
                remarkView.setTextColor(Color.parseColor("#f7870f"));
                payButton.setOnClickListener(new PayClickListener(UserDetailActivity.this, order));
                break;
            // Status 2 shows the confirm reminder when one exists, plus the class-time row; the
            // button asks to fill in a time when none is set and to change it otherwise.
            case 2:
                if(!TextUtils.isEmpty(order.getConfirmReminder())) {
                    reminderView.setVisibility(View.VISIBLE);
                    reminderView.setText(order.getConfirmReminder());
                }
                remarkView.setTextColor(Color.parseColor("#f7870f"));
                classTimeLayout.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(order.getClasstime())) {
                    classTimeButton.setText("填写上课时间");
                } else {
                    classTimeButton.setText("修改上课时间");
                }
                classTimeButton.setOnClickListener(new ClassTimeSetListener(UserDetailActivity.this, order));
                break;
            // Status 3 shows the refund cause with agree and reject buttons, and turns the remark
            // red.
            case 3:
                refundLayout.setVisibility(View.VISIBLE);
                refundCauseView.setVisibility(View.VISIBLE);
                refundCauseView.setText(order.getRefund().getCause());
                remarkView.setTextColor(Color.parseColor("#ff0000"));
                refundAgreeButton.setOnClickListener(new RefundAgreeListener(UserDetailActivity.this, order));
                refundRejectButton.setOnClickListener(new RefundRejectListener(UserDetailActivity.this, order));
                break;
            // Status 10 shows the class-time row as in status 2, but with ClassTimeEditListener
            // and no reminder.
            case 10:
                remarkView.setTextColor(Color.parseColor("#f7870f"));
                classTimeLayout.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(order.getClasstime())) {
                    classTimeButton.setText("填写上课时间");
                } else {
                    classTimeButton.setText("修改上课时间");
                }
                classTimeButton.setOnClickListener(new ClassTimeEditListener(UserDetailActivity.this, order));
                break;
            // Any other status only greys the remark.
            default:
                remarkView.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    private void showOrder(OrderModel o) {
        // bindOrder touches views, so it is posted to the UI thread; runOnUiThread runs it at once
        // when the caller is already on that thread.
        runOnUiThread(new OrderInfoRunnable(this, o));
    }

    class OrderInfoRunnable implements Runnable {

        private OrderModel model;

        public OrderInfoRunnable(Activity context, OrderModel model) {
            this.model = model;
        }

        @Override
        public void run() {
            bindOrder(model);
        }
    }

    class ActionClickListener implements View.OnClickListener {

        private Activity activity;
        private OrderModel order;

        public ActionClickListener(Activity context, OrderModel order) {
            this.activity = context;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            // orderId is passed as text. classType is 1 only when classtype is exactly "1"; any
            // other value, null included, sends 2.
            intent.putExtra("orderId", order.getId() + "");
            if("1".equals(order.getClasstype())) {
                intent.putExtra("classType", "1");
            } else {
                intent.putExtra("classType", "2");
            }
            activity.startActivity(intent);
        }
    }

    class StudentClickListener implements View.OnClickListener {

        private Activity activity;

        public StudentClickListener(Activity context) {
            this.activity = context;
        }

        @Override
        public void onClick(View v) {
            // This path needs a user with a token, while the send-message button needs only a
            // non-null user.
            if(user != null && user.getToken() != null) {
                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", user.getUsername()));
            } else {
                showToast("该学生未使用，暂不可聊天");
            }
        }
    }

    class ContactClickListener implements View.OnClickListener {

        private Activity activity;

        public ContactClickListener(Activity context) {
            this.activity = context;
        }

        @Override
        public void onClick(View v) {
            if(user != null) {
                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", user.getUsername()));
            } else {
                showToast("该学生未使用，暂不可聊天");
            }
        }
    }

    //refresh
    class OfflineListener implements View.OnClickListener {

        private Activity activity;

        public OfflineListener(Activity context) {
            this.activity = context;
        }

        @Override
        public void onClick(View v) {
            loadChatUser();
        }
    }

    /**
     * Looks up the chat account for studentId; FriendCallback handles both outcomes.
     */
    final void loadChatUser() {
        ApiRequest request = new ApiRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("stuId", "" + studentId);
        request.setCallBack(new FriendCallback(this));
        request.request(this, 6, 0, "/im/friend", params, "/im/friend");
    }

    class FriendCallback extends AbsJSONCallback {

        public FriendCallback(Context context) {
            super(context);
        }

        @Override
        protected void handleSuccess(JSONAware response) {
            loaded = true;
            UserModel model = JSON.parseObject(((JSONObject) response).toJSONString(), UserModel.class);
            // user is assigned before the check, so a reply without a user clears one loaded
            // earlier, and the chat buttons then show the toast.
            user = model.getUser();
            // Only a user with a token is checked against ImManager's contacts and shown;
            // otherwise a toast says the student has not registered and can't chat yet.
            if (model != null && user != null && user.getToken() != null) {
                ImManager.getInstance().checkContactWithToken(user.getToken());
                showUser(user);
            } else {
                showToast("学生未注册成功，暂不可聊天");
            }
        }

        @Override
        protected void handleError(String msg) {
            loaded = true;
            // Errors are matched on message text. A user-not-found message gives a toast, the
            // exact network-error text shows the offline tip wired to OfflineListener, and any
            // other error shows nothing.
            if (msg.contains("用户不存在")) {
                showToast("该学生未注册，暂不可聊天");
            } else {
                if (msg.equals("网络异常")) {
                    showOfflineTip(OfflineListener.class);
                }
            }
        }
    }

    private void showUser(User user) {
        runOnUiThread(new UserInfoRunnable(this, user));
    }


    class UserInfoRunnable implements Runnable {

        private Activity activity;
        private User user;

        public UserInfoRunnable(Activity context, User user) {
            this.activity = context;
            this.user = user;
        }

        @Override
        public void run() {
            // This writes the same nameView that bindOrder fills, so whichever runnable runs last
            // decides the text.
            TextView nameView2 = (TextView) activity.findViewById(R.id.nameView);
            // When fitNick and nickName are both set and equal, this shows fitNick(name) if name
            // is set and fitNick alone otherwise. When they differ it shows fitNick(nickName),
            // e.g. Coach Amy(Amy). With only fitNick set it is shown alone; otherwise nickName is
            // shown. Bracketed parts are smaller and grey, as in bindOrder.
            if (!TextUtils.isEmpty(user.getFitNick()) && !TextUtils.isEmpty(user.getNickName())) {
                if (user.getFitNick().equals(user.getNickName())) {
                    if (!TextUtils.isEmpty(user.getName())) {
                        SpannableString s = new SpannableString(user.getFitNick() + "(" + user.getName() + ")");
                        s.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(activity, 16)), user.getFitNick().length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), user.getFitNick().length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nameView2.setText(s);
                    } else {
                        nameView2.setText(user.getFitNick());
                    }
                } else {
                    SpannableString s = new SpannableString(user.getFitNick() + "(" + user.getNickName() + ")");
                    s.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(activity, 16)), user.getFitNick().length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), user.getFitNick().length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameView2.setText(s);
                }
            } else if (!TextUtils.isEmpty(user.getFitNick())) {
                nameView2.setText(user.getFitNick());
            } else {
                nameView2.setText(user.getNickName());
            }
        }
    }


    class ClassTimeSetListener implements View.OnClickListener {

        private Activity activity;
        private OrderModel order;

        public ClassTimeSetListener(Activity context, OrderModel order) {
            this.activity = context;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // Opens the course-date screen with the order and TAG 1.
            activity.startActivity(new Intent(activity, OrderAddCourseDateActivity.class).putExtra("order", order).putExtra("TAG", 1));
        }
    }

    private void modifyPrice(OrderModel o, String price) {
        showProgress();
        ApiRequest request = new ApiRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", "" + o.getId());
        params.put("price", price);
        request.setCallBack(new ModifyPriceCallback(this));
        request.request(this, 1, 1, "/order/modifyprice", params, "/order/modifyprice");
    }

    class ModifyPriceCallback extends AbsJSONCallback {

        public ModifyPriceCallback(Activity context) {
            super(context);
        }

        @Override
        protected void handleSuccess(JSONAware response) {
            UserDetailActivity.this.dimissProgress();
            UserDetailActivity.this.showToast("操作成功");
            loadOrders(false);
        }

        @Override
        protected void handleError(String msg) {
            UserDetailActivity.this.dimissProgress();
            UserDetailActivity.this.showToast(msg);
        }
    }


    //订单状态为退款中，点击同意退款
    class RefundAgreeListener implements View.OnClickListener {

        private Activity activity;
        private OrderModel order;

        public RefundAgreeListener(Activity context, OrderModel order) {
            this.activity = context;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // Only the confirm button gets RefundClickListener; cancel passes null, so only
            // confirming sends the refund request.
            showDoubleConfirmDialog("确认已退款给学生了吗", new RefundClickListener(activity, "" + order.getId()), null, "提示","确认","取消",true);
        }
    }

    class RefundClickListener implements DialogInterface.OnClickListener {

        private String orderId;
        private Activity activity;

        public RefundClickListener(Activity context, String orderId) {
            this.activity = context;
            this.orderId = orderId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            handleRefund(orderId);
        }
    }

    private void handleRefund(String orderId) {
        showProgress();
        ApiRequest request = new ApiRequest();
        HashMap<String,String> params = new HashMap<>();
        params.put("orderId", orderId);
        // pass=true approves the refund; rejection goes through RefusedDropCourseActivity instead.
        params.put("pass", "true");
        request.setCallBack(new RefundCallback(this));
        request.request(this, 0, 1, "/order/refund/handle", params, "/order/refund/handle");
    }

    class RefundCallback extends AbsJSONCallback {

        public RefundCallback(Activity context) {
            super(context);
        }

        @Override
        protected void handleSuccess(JSONAware response) {
            UserDetailActivity.this.dimissProgress();
            UserDetailActivity.this.showToast("操作成功");
            // A successful refund reloads without the loading overlay, so the order is bound again
            // with its new status.
            loadOrders(false);
        }

        @Override
        protected void handleError(String msg) {
            UserDetailActivity.this.dimissProgress();
            UserDetailActivity.this.showToast(msg);
        }
    }

    //订单状态为退款中，点击拒绝退款
    class RefundRejectListener implements View.OnClickListener {

        private Activity activity;
        private OrderModel order;

        public RefundRejectListener(Activity context, OrderModel order) {
            this.activity = context;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // Rejection is handled on RefusedDropCourseActivity, which gets the order and TAG 1;
            // nothing is sent to the server from here.
            activity.startActivity(new Intent(activity, RefusedDropCourseActivity.class).putExtra("order", order).putExtra("TAG", 1));
        }
    }

    class ClassTimeEditListener implements View.OnClickListener {

        private Activity activity;
        private OrderModel order;

        public ClassTimeEditListener(Activity context, OrderModel order) {
            this.activity = context;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // Same target screen and extras as ClassTimeSetListener.
            activity.startActivity(new Intent(activity, OrderAddCourseDateActivity.class).putExtra("order", order).putExtra("TAG", 1));
        }
    }

    //待付款，点击支付
    class PayClickListener implements View.OnClickListener {

        private Activity activity;
        private OrderModel order;

        public PayClickListener(Activity context, OrderModel order) {
            this.activity = context;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, PayActivity.class);
            // The order is passed as a JSON string and the prices as doubles.
            intent.putExtra("order", JSON.toJSONString(order));
            // Double.parseDouble throws if transPrice or amountPrice is null or not a number; e.g.
            // 99.00 becomes 99.0.
            intent.putExtra("price", Double.parseDouble(order.getTransPrice()));
            intent.putExtra("originPrice", Double.parseDouble(order.getAmountPrice()));
            intent.putExtra("orderId", "" + order.getId());
            activity.startActivity(intent);
        }
    }

}
