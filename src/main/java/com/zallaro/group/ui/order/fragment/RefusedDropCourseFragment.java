/*
 * Shows the course, student and drop reason of the order passed in the arguments, and on confirm
 * sends a refusal reason to RefusedDropPresenter.refuse. onCreate reads the order and fromType
 * before initView uses them, and initData injects the presenter. When the presenter reports
 * success, the screen shows a toast, tells either EventBus subscribers or the calling fragment,
 * and closes.
 */
package com.zallaro.group.ui.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.ui.chat.fragment.UserDetailFragment;
import com.zallaro.group.ui.order.contract.detail.RefusedDropView;
import com.zallaro.group.ui.order.presenter.RefusedDropPresenter;
import com.zallaro.group.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Refuses a student's request to drop the course, with a reason of at least four characters. With
 * fromType 1 the change is posted on EventBus; otherwise the caller gets result 200.
 */
public class RefusedDropCourseFragment extends BaseMsgFragment<RefusedDropPresenter> implements RefusedDropView {

    private OrderModel order;
    private int fromType;
    private EditText reasonEdit;

    public static RefusedDropCourseFragment newInstance(OrderModel order, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putInt("TAG", fromType);
        RefusedDropCourseFragment fragment = new RefusedDropCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = getArguments().getParcelable("order");
        // Defaults to 0, so a missing TAG takes the fragment-result path on success.
        fromType = getArguments().getInt("TAG", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refused_drop_course;
    }

    @Override
    protected void initView(View rootView) {
        setTitle(R.string.refuse_drop_course);
        initBackButton();
        ((TextView) rootView.findViewById(R.id.course_name)).setText(order.getCourse().getName());
        ((TextView) rootView.findViewById(R.id.stu_name)).setText(TextUtils.isEmpty(order.getStudent().getName())
                ? order.getStudent().getNickName() : order.getStudent().getName());
        // Without a refund record the reason line keeps the text from the layout.
        if (order.getRefund() != null) {
            ((TextView) rootView.findViewById(R.id.order_drop_reason)).setText("退课原因：" + order.getRefund().getCause());
        }
        reasonEdit = (EditText) rootView.findViewById(R.id.reason);
        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonEdit.getText().toString().trim();
                // Length is counted after trimming, e.g. "ab c" (4 characters) is sent while "
                // abc " trims to 3 and is refused.
                if (reason.length() > 3) {
                    // The numeric order id is sent as a string.
                    presenter.refuse("" + order.getId(), reason);
                } else {
                    ToastUtil.show("拒绝原因至少4个字");
                }
            }
        });
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void onRefuseDropSuccess() {
        ToastUtil.show(getString(R.string.refuse_drop_course_success));
        if (fromType == 1) {
            // Posted on de.greenrobot's EventBus, separate from the org.greenrobot bus the home
            // screens use, so only subscribers of this bus receive it; its value equals
            // updateDropNoNumEvent.
            EventBus.getDefault().post(OrderEvents.REFRESH_DROP_REFUSED);
            EventBus.getDefault().post(UserDetailFragment.REFRESH_EVENT);
        } else {
            // Result code 200 tells the calling fragment the refusal went through; no data is
            // attached.
            setFragmentResult(200, null);
        }
        // Closes only after the events or result are sent, so the screens below already hold the
        // change.
        pop();
    }
}
