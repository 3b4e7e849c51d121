/*
 * Shows one order's details and the actions its status allows, calls the presenter for each
 * change, and reloads the order afterward. The presenter answers through showOrderDetail, which
 * stores the order, records a nonzero reload flag in fromType, and redraws through bindData.
 * Results from the class-time and refusal pages become reloads with flags 5, 1 or 4, and drop and
 * delete successes reload with 3 and 2. When the user leaves by the top-bar arrow or the back key,
 * exitPage posts the EventBus event for the latest flag before going back.
 */
package com.zallaro.group.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.model.order.IModifyOrderInfo;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.model.order.OrderUpdateEvent;
import com.zallaro.group.ui.chat.fragment.UserDetailFragment;
import com.zallaro.group.ui.order.contract.detail.OrderDetailView;
import com.zallaro.group.ui.order.presenter.OrderDetailPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.ConfirmDialog.ConfirmDialogListener;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.ModifyPriceDialog;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

/**
 * 订单详情
 */
public class OrderDetailFragment extends BaseMsgFragment<OrderDetailPresenter> implements View.OnClickListener, OrderDetailView {
    /**
     * The shown code assigns this only in showOrderDetail. While it is still null, initViews loads
     * the order by orderId instead of binding.
     */
    private OrderModel order;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView mobileText;
    private TextView orderStatusText;
    private TextView courseNameText;
    private TextView priceText;
    private TextView orderPriceText;
    private TextView amountText;
    private TextView orderIdText;
    private TextView modifyPriceText;
    private TextView dropReasonText;
    private StateLayout statusView;
    private TextView modifyDateText;
    private TextView confirmText;
    private TextView dropText;
    private TextView undropText;
    private TextView courseTimeText;
    private RelativeLayout timeLayout;
    private LinearLayout operateLayout;
    private TextView createTimeText;
    /**
     * Taken from the arguments and used by the reloads in onFragmentResult. initViews overwrites
     * it from the order when one is already present.
     */
    private String orderId;
    private TextView remarkText;
    private ImageView addRemarkImage;
    private TextView deleteText;
    /**
     * Sent with the remark-update event so a list can update that row; it is -1 when no position
     * was passed.
     */
    private int position=-1;
    /**
     * Flag meanings: 1 is class time changed, 2 is deleted, 3 is drop approved, 4 is drop refused,
     * and 5 is class time added.
     */
    private int fromType=0;//最近一次刷新订单的来源，退出时据此发送刷新事件
    public static OrderDetailFragment newInstance(OrderModel order,int pPosition,String pOrderId) {
        Bundle args = new Bundle();
        args.putParcelable("order", order);
        args.putInt("position",pPosition);
        args.putString("orderId",pOrderId);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments also carry the order under "order", but only orderId and position are read
        // here.
        orderId = getArguments().getString("orderId");
        position=getArguments().getInt("position",-1);
    }

    @Override
    protected void initData() {
        getAppComponent().inject(this);
    }

    /**
     * Runs after presenter.refund succeeds. fromType is set before the reload, so exit posts the
     * dropped event even if the reload never calls back.
     */
    @Override
    public void onDropSuccess() {
        ToastUtil.show("提交成功");
        EventBus.getDefault().post(UserDetailFragment.REFRESH_EVENT);
        fromType=3;
        presenter.loadOrderDetail(""+order.getId(),3);
    }

    @Override
    public void showOrderDetail(OrderModel detailOrder,int flag) {
        // A null result only shows a toast; the previous order and views stay as they were.
        if(detailOrder==null)
            ToastUtil.show("数据异常");
        else {
            this.order=detailOrder;
            // Flag 0, from the first load or a retry, leaves an earlier flag in place so its event
            // is not lost.
            if(flag!=0)
                this.fromType=flag;
            bindData();
        }
    }

    /**
     * Exactly one list event is posted, chosen by the latest reload flag. Flag 0, from the first
     * load, posts nothing before going back.
     */
    private void exitPage(){
        switch (fromType){
            case 1:
                EventBus.getDefault().post(OrderEvents.REFRESH_CLASSTIME_MODIFIED);
                break;
            case 2:
                EventBus.getDefault().post(OrderEvents.REFRESH_DELETED);
                break;
            case 3:
                EventBus.getDefault().post(OrderEvents.REFRESH_DROPPED);
                break;
            case 4:
                EventBus.getDefault().post(OrderEvents.REFRESH_DROP_REFUSED);
                break;
            case 5:
                EventBus.getDefault().post(OrderEvents.REFRESH_CLASSTIME_ADDED);
                break;
            default:
                break;
        }
        goBack();
    }
    @Override
    protected void initViews() {
        // Without an order the page waits for showOrderDetail; with one, it binds at once.
        if(order==null)
            presenter.loadOrderDetail(""+orderId,0);
        else {
            orderId=""+order.getId();
            bindData();
        }
    }

    /**
     * Redraws every field from order. It runs after each reload, so it must hide all
     * status-dependent views first, or views from an earlier status would stay visible.
     */
    private void bindData() {

        ImageLoader.display(order.getStudent().getProfileImg(), avatarImage, R.drawable.home_trainee_icon);
        nameText.setText(order.getStudent().getName());
        mobileText.setText(order.getStudent().getMobile());
        courseNameText.setText(order.getCourse().getName());
        orderIdText.setText(order.getOrderNo());
        createTimeText.setText(order.getCreateTime());
        // This overwrites the plain name set above: the nickname alone, or "nickname(name)" with
        // the bracketed part smaller and grey.
        if(TextUtils.isEmpty(order.getStudent().getName())) {
            nameText.setText(order.getStudent().getNickName());
        }else {
            String name = order.getStudent().getNickName() + "(" + order.getStudent().getName() + ")";
            SpannableString spannableString = new SpannableString(name);
            AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(activity, 13.0F));
            spannableString.setSpan(titleSpan, order.getStudent().getNickName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), order.getStudent().getNickName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(spannableString);
        }
        courseNameText.setText(order.getCourse().getName());
        // The wide run of spaces in each literal is part of the displayed text and lines the
        // amounts up.
        priceText.setText("课程价格            ¥" + order.getDisccountPrice());
        orderPriceText.setText("订单价格            ¥" + order.getAmountPrice());
        amountText.setText("实收金额            ¥" + order.getTransPrice());
        StringBuilder priceBuilder = new StringBuilder();
        // A coupon of 5 and a voucher of 10 give "(优惠券 -5\t\t代金券 -10)". A coupon of 5 alone gives
        // "(优惠券 -5)". With neither, the builder stays empty.
        if (!TextUtils.isEmpty(order.getGroupCouponPrice())||!TextUtils.isEmpty(order.getVoucherPrice())) {
            priceBuilder.append("(");
            if(!TextUtils.isEmpty(order.getGroupCouponPrice())){
                priceBuilder.append("优惠券 -" + order.getGroupCouponPrice());
            }
            if(!TextUtils.isEmpty(order.getVoucherPrice())){
                if(!TextUtils.isEmpty(order.getGroupCouponPrice())){
                    priceBuilder.append("\t\t");
                }
                priceBuilder.append("代金券 -" + order.getVoucherPrice());
            }
            priceBuilder.append(")");
        }
        // The suffix is appended after setText above, on its own line, in the rewards_index text
        // style.
        if (priceBuilder.length() != 0) {
            amountText.append("\n");
            SpannableString spannableString = new SpannableString(priceBuilder.toString());
            spannableString.setSpan(new TextAppearanceSpan(activity,R.style.rewards_index),0,priceBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.append(spannableString);
        }

        orderStatusText.setText(order.getRemark());

        // This reset happens before the status switch so that each status shows only its own
        // controls.
        operateLayout.setVisibility(View.GONE);
        modifyPriceText.setVisibility(View.GONE);
        dropReasonText.setVisibility(View.GONE);
        modifyDateText.setVisibility(View.GONE);
        confirmText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);

        if(TextUtils.isEmpty(order.getGrpRemark())){
            remarkText.setText("备注:");
        }else {
            remarkText.setText("备注:" + order.getGrpRemark());
        }

        // Status 1 offers price change. Statuses 2 and 10 show the class-time row, and 2 also
        // shows any confirm reminder. Status 3 shows the refund actions and reason. Any other
        // status shows none of these.
        switch (order.getStatus()){
            case 1:
                modifyPriceText.setVisibility(View.VISIBLE);
                break;
            case 2:
                if(!TextUtils.isEmpty(order.getConfirmReminder())){
                    confirmText.setVisibility(View.VISIBLE);
                    confirmText.setText(order.getConfirmReminder());
                }
                modifyDateText.setVisibility(View.VISIBLE);
                // With no class time the button reads "填写" and the time text is hidden; otherwise
                // the time is shown and the button reads "修改".
                if(TextUtils.isEmpty(order.getClasstime())){
                    modifyDateText.setText("填写");
                    courseTimeText.setVisibility(View.GONE);
                }else{
                    courseTimeText.setVisibility(View.VISIBLE);
                    courseTimeText.setText(order.getClasstime());
                    modifyDateText.setText("修改");
                }
                timeLayout.setVisibility(View.VISIBLE);
                break;
            case 10:
                modifyDateText.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(order.getClasstime())){
                    modifyDateText.setText("填写");
                    courseTimeText.setVisibility(View.GONE);
                }else{
                    courseTimeText.setVisibility(View.VISIBLE);
                    courseTimeText.setText(order.getClasstime());
                    modifyDateText.setText("修改");
                }
                timeLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                operateLayout.setVisibility(View.VISIBLE);
                // The refund reason is shown only when a refund record exists.
                if(order.getRefund()!=null){
                    dropReasonText.setVisibility(View.VISIBLE);
                    dropReasonText.setText(order.getRefund().getCause());
                }
                dropText.setOnClickListener(this);
                break;
        }
        // The separator is hidden only when both the time row and the order_delete_lint view are
        // gone. Once hidden, it is never shown again by this method.
        if(timeLayout.getVisibility()==View.GONE&&rootView.findViewById(R.id.order_delete_lint).getVisibility()==View.GONE){
            rootView.findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    @Override
    public void modifyRemarkSuccess(String newRemark) {
        // The event carries position so a list can update that row. The remark is then updated in
        // place without a reload, so fromType does not change.
        EventBus.getDefault().post(new OrderUpdateEvent("orderupdateevent_remark",0,position));
        EventBus.getDefault().post(OrderEvents.REFRESH_REMARK);
        order.setGrpRemark(newRemark);
        if(TextUtils.isEmpty(order.getGrpRemark())){
            remarkText.setText("备注:");
        }else {
            remarkText.setText("备注:" + order.getGrpRemark());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderdetail;
    }

    @Override
    protected void initView(View rootView) {
        statusView = new StateLayout(rootView.findViewById(R.id.root));
        setTitle(R.string.order_detail);
        // Sends the top-bar back arrow through exitPage, so the refresh event is posted the same
        // way as for the back key.
        topBar.setBackOn(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 exitPage();
                             }
                         });

        avatarImage = (CircleImageView) rootView.findViewById(R.id.image);
        nameText = (TextView) rootView.findViewById(R.id.name);
        mobileText = (TextView) rootView.findViewById(R.id.mobile);
        mobileText.setOnClickListener(this);
        orderIdText = (TextView) rootView.findViewById(R.id.order_id);
        orderStatusText = (TextView) rootView.findViewById(R.id.order_status);
        courseNameText = (TextView) rootView.findViewById(R.id.course_name);
        orderPriceText = (TextView) rootView.findViewById(R.id.order_price);
        amountText = (TextView) rootView.findViewById(R.id.amount);
        priceText=(TextView)rootView.findViewById(R.id.price);
        dropReasonText = (TextView) rootView.findViewById(R.id.order_drop_reason);

        modifyDateText = (TextView) rootView.findViewById(R.id.modify_date);//填写或者修改
        modifyDateText.setOnClickListener(this);

        operateLayout = (LinearLayout) rootView.findViewById(R.id.order_oprate_ll);
        confirmText = (TextView) rootView.findViewById(R.id.order_confrim);
        dropText = (TextView) rootView.findViewById(R.id.order_drop);//同意退课
        dropText.setOnClickListener(this);
        undropText = (TextView) rootView.findViewById(R.id.order_undrop);//拒绝退课
        undropText.setOnClickListener(this);

        modifyPriceText = (TextView) rootView.findViewById(R.id.modify_price);
        modifyPriceText.setOnClickListener(this);
        courseTimeText = (TextView) rootView.findViewById(R.id.course_time);
        timeLayout = (RelativeLayout) rootView.findViewById(R.id.time_relative);
        createTimeText = (TextView) rootView.findViewById(R.id.create_time);

        deleteText= (TextView) rootView.findViewById(R.id.order_delete);
        deleteText.setOnClickListener(this);
        remarkText = (TextView) rootView.findViewById(R.id.remark_tv);
        addRemarkImage = (ImageView) rootView.findViewById(R.id.add_remark_img);
        addRemarkImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile:
                if(order!=null&&order.getStudent()!=null)
                    UpdateUtil.callPhone(order.getStudent().getMobile(),activity);
                break;
            case R.id.modify_date:
                // Tag 0 makes the child return result 101 or 102 for request 100 instead of
                // posting events.
                startFragmentForResult(OrderAddCourseDateFragmnet.newInstance(order,0),100);
                break;
            case R.id.modify_price:
                // A submitted order with a deduct price opens the deduct-price dialog, and any
                // other order opens the plain price dialog. Both send the entered price to
                // presenter.modifyPrice.
                if(order.isSubmited() && !TextUtils.isEmpty(order.getDeductPrice())) {
                    ModifyPriceDialog.showModifyDeductPrice(activity, order, new IModifyOrderInfo() {
                        @Override
                        public void update(String newPrice) {
                            presenter.modifyPrice(newPrice, "" + order.getId());
                        }
                    });
                }else {
                    ModifyPriceDialog.showModifyPrice(activity, order, new IModifyOrderInfo() {
                        @Override
                        public void update(String newPrice) {
                            Log.e("newPrice", newPrice);
                            presenter.modifyPrice(newPrice, "" + order.getId());
                        }
                    });
                }

                break;
            case R.id.order_drop: //确认退课
                // Only the confirm button calls refund; its success arrives in onDropSuccess.
                ConfirmDialog.show(activity,"是否同意退课？", new String[]{"同意退课", "取消"}, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.refund(""+order.getId());
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.order_undrop:
                // onFragmentResult handles a result code of 200 for request 200 as a refusal and
                // reloads with flag 4.
                startFragmentForResult(RefusedDropCourseFragment.newInstance(order,-100),200);
                break;
            case R.id.add_remark_img:
                ModifyPriceDialog.showModifyRemark(activity,order,new IModifyOrderInfo(){
                    @Override
                    public void update(String newRemark) {
                        presenter.modifyRemark(newRemark,""+order.getId());
                    }
                });
                break;
            case R.id.order_delete:
                // Once the user confirms, the presenter deletes the order and onDeleteSuccess
                // reloads with flag 2.
                ConfirmDialog.show(activity,"是否删除订单", new String[]{"删除", "取消"}, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.orderDelete(""+order.getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

        }
    }

    @Override
    public void onRefuseDropSuccess() {
        // This path pops directly and skips exitPage, so the event for fromType is not posted
        // here.
        EventBus.getDefault().post(OrderEvents.REFRESH_REFUND);
        pop();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request 200 with result 200 gives flag 4. Request 100 with result 101 gives flag 5, and
        // with 102 gives flag 1. Any other pair is ignored.
        if(requestCode==200&&resultCode==200){
            fromType=4;
            presenter.loadOrderDetail(orderId,4);
        }else if(requestCode==100&&resultCode==101){
            fromType=5;
            presenter.loadOrderDetail(orderId,5);
        }else if(requestCode==100&&resultCode==102){
            fromType=1;
            presenter.loadOrderDetail(orderId,1);
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Set before the reload, like the drop path. The user-detail refresh is posted right after
        // the request starts.
        fromType=2;
        presenter.loadOrderDetail(""+order.getId(),2);
        EventBus.getDefault().post(UserDetailFragment.REFRESH_EVENT);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the key, so exitPage's goBack is the only navigation.
        exitPage();
        return true;
    }

    /**
     * A retry reloads with flag 0. If it succeeds, fromType keeps its value, so an event earned
     * before the failure is still posted on exit.
     */
    @Override
    public void onRetry() {
        // Shows the error state, and a tap on it reloads. The id comes from the loaded order when
        // there is one, otherwise from the orderId argument.
        statusView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(order==null)
                    presenter.loadOrderDetail(""+orderId,0);
                else
                    presenter.loadOrderDetail(""+order.getId(),0);
            }
        });
    }

    @Override
    public void showLoading() {
        // Loading and hiding go through the same StateLayout that shows the error view in onRetry.
        statusView.showLoading();
    }

    @Override
    public void hideLoading() {
        statusView.hideLoading();
    }

}
