/*
 * Loads one student's data through the presenter and fills a header plus an order card whose
 * actions depend on the order's status. initViews starts with a one-item order request. The
 * presenter answers through getOrderSuccess, getUserSuccess or getFail, and an empty order list
 * triggers a second request for the bare user profile. The order card lives in a ViewStub that is
 * inflated once per view lifetime. The stub reference and the EventBus registration are both
 * cleared in onDestroyView, so a recreated view inflates and registers again. Each received User
 * is also written to ContactManager, keyed by hxid.
 */
package com.zallaro.group.ui.chat.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.model.order.IModifyOrderInfo;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.model.order.OrderStudentModel;
import com.zallaro.group.ui.chat.contract.UserDetailContract;
import com.zallaro.group.ui.chat.presenter.OrderPresenter;
import com.zallaro.group.ui.order.fragment.OrderAddCourseDateFragmnet;
import com.zallaro.group.ui.order.fragment.OrderDetailFragment;
import com.zallaro.group.ui.order.fragment.RefusedDropCourseFragment;
import com.zallaro.group.ui.order.fragment.UserOrderListFragment;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.ModifyPriceDialog;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.db.ContactManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one student's most recent order, or only the profile when no order exists, and reloads
 * when the REFRESH_EVENT string is posted on the default EventBus.
 */
public class UserDetailFragment extends BaseMsgFragment<OrderPresenter> implements UserDetailContract.UserDetailView {

    /**
     * Holds whatever getUserSuccess last received, including null; it is not touched on the order
     * path.
     */
    private User user;
    /**
     * Taken from the first order of the latest non-empty result; a later empty result leaves the
     * previous value in place.
     */
    private OrderStudentModel student;

    /**
     * Starts empty and is replaced in onCreate from the "studentId" argument; every order and user
     * request sends it.
     */
    private String studentId = "";

    private StateLayout stateView;

    private CircleImageView userPic;
    private TextView userName;

    /**
     * Null means the order card has not been inflated for the current view; showOrder inflates
     * only then, and onDestroyView resets it.
     */
    private ViewStub courseViewStub;

    //Viewstub中的控件
    TextView orderStatus, courseName, price, orderPrice, amount, modifyPrice, modifyDate, dropButton, undropButton, orderConfirm, dropReason;
    LinearLayout addClassTimeLayout, operateLayout, allOrdersLayout;

    /**
     * Posting exactly this string on the default EventBus makes onEvent reload; the match uses
     * equals, so any other String post is ignored.
     */
    public static String REFRESH_EVENT = "userdetailactivity_update_bus";

    /**
     * Stores the id under the "studentId" key that onCreate reads back, which is how the id
     * reaches the fragment.
     */
    public static UserDetailFragment newInstance(String studentId) {
        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studentId = getArguments().getString("studentId");
    }

    @Override
    protected void initView(View view) {

        // The isRegistered check keeps register from being called twice for the same instance if
        // initView runs again before onDestroyView has unregistered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initBackButton();
        setTitle(R.string.userinfo_detail_title);

        // Wraps the user_detail container so loading, error and content states can be swapped in
        // place.
        stateView = new StateLayout(view.findViewById(R.id.user_detail));

        userPic = (CircleImageView) view.findViewById(R.id.user_pic);
        userName = (TextView) view.findViewById(R.id.user_name);
    }

    @Override
    protected void initViews() {
        // The first load asks only for orders; the profile is requested only if that answer comes
        // back empty.
        loadOrders();
    }

    @Override
    protected void initData() {
        getComponent().inject(this);
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }

    @Override
    public void onRetry() {
        loadOrders();
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void getFail(final int code) {
        // The retry action depends on which request failed: code 1 repeats the order request, and
        // any other code repeats the user request; for example, getFail(2) retries
        // getUserData(studentId).
        stateView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code == 1) {
                    loadOrders();
                } else {
                    presenter.getUserData(studentId);
                }
            }
        });
    }

    @Override
    public void getUserSuccess(User user) {
        // Content is shown even when user is null, in which case the header keeps whatever it
        // already showed.
        stateView.showContent();
        this.user = user;
        if (user != null) {

            // Keeps one contact per hxid: an unknown hxid is saved, and a known one is updated in
            // place.
            if (!ContactManager.getInstance().getContactMap().containsKey(user.getHxid())) {
                ContactManager.getInstance().saveContact(user);
            }else{
                ContactManager.getInstance().UpdateContact(user);
            }

            bindUser(user);
        }

    }

    @Override
    public void getOrderSuccess(ArrayList<OrderModel> orderModels) {

        // loadOrders asks for a page size of 1, so index 0 is the latest order. A null or empty
        // list falls back to the profile request, whose answer arrives in getUserSuccess or
        // getFail.
        if (orderModels != null && orderModels.size() > 0) {
            stateView.showContent();
            OrderModel orderModel = orderModels.get(0);
            student = orderModel.getStudent();
            showOrder(orderModel);
        } else {
            //获取用户信息
            presenter.getUserData(studentId);
        }

    }

    /**
     * Shows "nickname(name)" with the bracketed tail, from the nickname's length to the end, drawn
     * at 16sp in grey. For nickname "Amy" and name "Li", the text is "Amy(Li)" and the spans cover
     * indices 3 to 7. With a null nickname the name text is left unchanged.
     */
    private void bindUser(User user) {

        if (user.getNickName() != null) {
            if (user.getName() != null) {
                SpannableString styledName = new SpannableString(user.getNickName() + "(" + user.getName() + ")");
                styledName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16f)), user.getNickName().length(), styledName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledName.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), user.getNickName().length(), styledName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userName.setText(styledName);
            } else {
                userName.setText(user.getNickName());
            }
        }

        ImageLoader.load(user.getPic(), userPic, R.drawable.student_image);
    }

    /**
     * inflate replaces the stub in the hierarchy, so looking it up again would find nothing;
     * keeping the reference makes later reloads skip inflation and only rebind.
     */
    private void showOrder(final OrderModel model) {
        if (courseViewStub == null) {
            courseViewStub = (ViewStub) rootView.findViewById(R.id.user_course_viewstub);
            courseViewStub.inflate();
        }
        bindOrder(model);
    }

    /**
     * Repeats bindUser's name formatting from the order's student, but uses getProfileImg for the
     * picture, then fills the inflated card and wires its actions.
     */
    private void bindOrder(final OrderModel model) {

        if (model.getStudent().getNickName() != null) {
            if (model.getStudent().getName() != null) {
                SpannableString styledName = new SpannableString(model.getStudent().getNickName() + "(" + model.getStudent().getName() + ")");
                styledName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16f)), model.getStudent().getNickName().length(), styledName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledName.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), model.getStudent().getNickName().length(), styledName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userName.setText(styledName);
            } else {
                userName.setText(model.getStudent().getNickName());
            }
        }

        ImageLoader.load(model.getStudent().getProfileImg(), userPic, R.drawable.student_image);

        // The card's views are looked up again on each bind; this works because the inflated
        // content stays under rootView until the view is destroyed.
        orderStatus = (TextView) rootView.findViewById(R.id.order_status);
        courseName = (TextView) rootView.findViewById(R.id.course_name);
        price = (TextView) rootView.findViewById(R.id.price);
        orderPrice = (TextView) rootView.findViewById(R.id.order_price);
        amount = (TextView) rootView.findViewById(R.id.amount);

        dropReason = (TextView) rootView.findViewById(R.id.order_drop_reason);
        modifyDate = (TextView) rootView.findViewById(R.id.modify_date);
        orderConfirm = (TextView) rootView.findViewById(R.id.order_confrim);
        dropButton = (TextView) rootView.findViewById(R.id.order_drop);
        undropButton = (TextView) rootView.findViewById(R.id.order_undrop);

        modifyPrice = (TextView) rootView.findViewById(R.id.modify_price);

        addClassTimeLayout = (LinearLayout) rootView.findViewById(R.id.add_classtime);
        operateLayout = (LinearLayout) rootView.findViewById(R.id.order_oprate_ll);
        allOrdersLayout = (LinearLayout) rootView.findViewById(R.id.all_orders);

        allOrdersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(UserOrderListFragment.newInstance(studentId));
            }
        });

        rootView.findViewById(R.id.order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(OrderDetailFragment.newInstance(model, -100, model.getId() + ""));
            }
        });

        courseName.setText(model.getCourse().getName());
        price.setText("课程价格      ¥" + model.getDisccountPrice());
        orderPrice.setText("订单价格      ¥" + model.getAmountPrice());
        // The coupon suffix is added only when getReducePrice is non-empty; otherwise just the
        // transaction price is shown.
        if (TextUtils.isEmpty(model.getReducePrice())) {
            amount.setText("实收金额      ¥" + model.getTransPrice());
        } else {
            amount.setText("实收金额      ¥" + model.getTransPrice() + "(优惠券 -" + model.getReducePrice() + ")");
        }

        orderStatus.setText(model.getRemark());

        // All optional parts are hidden before the switch because the same card is rebound on
        // every reload. Without this, a button from an earlier status would stay visible after the
        // status changes.
        operateLayout.setVisibility(View.GONE);
        addClassTimeLayout.setVisibility(View.GONE);
        modifyPrice.setVisibility(View.GONE);
        dropReason.setVisibility(View.GONE);
        orderConfirm.setVisibility(View.GONE);

        // Status 2 and 10 both offer class-time editing, and 2 also shows the confirmation
        // reminder when it is non-empty. Statuses not listed show only the status text in grey.
        switch (model.getStatus()) {
            case 1:

                modifyPrice.setVisibility(View.VISIBLE);

                orderStatus.setTextColor(Color.parseColor("#f7870f"));
                modifyPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModifyPriceDialog.show(activity, model, new IModifyOrderInfo() {
                            @Override
                            public void update(String price) {
                                // The dialog's callback passes the entered price string, together
                                // with the order id, to the presenter.
                                presenter.modifyPrice(model.getId(), price);
                            }
                        });
                    }
                });
                break;
            case 2:

                if (!TextUtils.isEmpty(model.getConfirmReminder())) {
                    orderConfirm.setVisibility(View.VISIBLE);
                    orderConfirm.setText(model.getConfirmReminder());
                }
                orderStatus.setTextColor(Color.parseColor("#f7870f"));
                addClassTimeLayout.setVisibility(View.VISIBLE);
                // The button label switches between fill-in and modify wording depending on
                // whether getClasstime is empty.
                if (TextUtils.isEmpty(model.getClasstime())) {
                    modifyDate.setText("填写上课时间");
                } else {
                    modifyDate.setText("修改上课时间");
                }
                modifyDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(OrderAddCourseDateFragmnet.newInstance(model, 1));
                    }
                });
                break;
            case 3:

                operateLayout.setVisibility(View.VISIBLE);
                dropReason.setVisibility(View.VISIBLE);

                // For this status the card shows the refund's cause, along with the agree and
                // refuse buttons.
                dropReason.setText(model.getRefund().getCause());
                orderStatus.setTextColor(Color.parseColor("#ff0000"));

                dropButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only confirming sends the refund request for this order id; cancelling
                        // does nothing.
                        ConfirmDialog.show(activity, "是否同意退课？", new String[]{"同意退课", "取消"}, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                presenter.requestRefund(model.getId() + "");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                undropButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing does not call the presenter here; it opens a separate screen
                        // with the order model.
                        start(RefusedDropCourseFragment.newInstance(model, 1));
                    }
                });
                break;
            case 10:
                orderStatus.setTextColor(Color.parseColor("#f7870f"));
                addClassTimeLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(model.getClasstime())) {
                    modifyDate.setText("填写上课时间");
                } else {
                    modifyDate.setText("修改上课时间");
                }
                modifyDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(OrderAddCourseDateFragmnet.newInstance(model, 1));
                    }
                });
                break;
            default:

                orderStatus.setTextColor(Color.parseColor("#999999"));
                break;
        }

    }


    /**
     * Requests page 1 with size 1 for this student, so at most one order is expected back in
     * getOrderSuccess. It is called on first show, on refresh, on retry, from getFail with code 1,
     * and from onEvent.
     */
    private void loadOrders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "1");
        map.put("studentId", studentId);
        presenter.getOrderDataList(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the stub makes a recreated view inflate its own card. Unregistering stops
        // refresh events from reaching a fragment that has no view, and pairs with the
        // registration in initView.
        courseViewStub = null;

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * greenrobot EventBus delivers posted String events to this onEvent method; only REFRESH_EVENT
     * causes a reload.
     */
    public void onEvent(String tag){
        if(REFRESH_EVENT.equals(tag)){
            loadOrders();
        }
    }



}
