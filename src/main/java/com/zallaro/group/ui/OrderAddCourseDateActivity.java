/*
 * Lets the user edit the class time of one order passed in the "order" extra. With no order it
 * shows a toast and closes before any views are set up. The screen shows the course name and the
 * student's nickname, followed by the real name in smaller grey text when present. Typing is
 * watched by ClassTimeWatcher. The confirm button starts unclickable. updateClassTime posts the
 * order id and the new time to "/order/classtime/update".
 */
package com.zallaro.group.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写上课时间
 */

public class OrderAddCourseDateActivity extends TopBaseActivity {
    private TextView courseNameView;
    private TextView studentNameView;
    EditText classTimeEdit;
    Button confirmButton;
    private OrderModel order;

    /**
     * Read from the "TAG" extra, 0 when absent.
     */
    int tag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add_course_date_layout);
        setTopTitle(R.string.add_course_date);
        order = getIntent().getParcelableExtra("order");
        tag = getIntent().getIntExtra("TAG", 0);
        // finish does not stop onCreate, so the else branch is what keeps initViews from reading a
        // null order.
        if (null == order) {
            ToastUtils.show(this, "数据异常");
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        studentNameView = (TextView) findViewById(R.id.tv_student_name);
        classTimeEdit = (EditText) findViewById(R.id.et_course_time);
        confirmButton = (Button) (findViewById(R.id.btn_confirm));
        courseNameView.setText(order.getCourse().getName());

        if (TextUtils.isEmpty(order.getStudent().getName())) {
            studentNameView.setText(order.getStudent().getNickName());
        } else {
            // Both spans run from the end of the nickname to the end of the text. For nickname
            // "Amy" and name "Li", the text is "Amy(Li)", so "(Li)" at 3 to 7 is shown at 13dp in
            // grey.
            String name = order.getStudent().getNickName() + "(" + order.getStudent().getName() + ")";
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(OrderAddCourseDateActivity.this, 13.0F)), order.getStudent().getNickName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), order.getStudent().getNickName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            studentNameView.setText(spannableString);
        }

        // The watcher is attached before the saved time is filled in, so the prefill passes
        // through it like typed text.
        classTimeEdit.addTextChangedListener(new ClassTimeWatcher(this));
        if (!TextUtils.isEmpty(order.getClasstime())) {
            classTimeEdit.setText(order.getClasstime());
            // The cursor is placed after the prefilled time.
            classTimeEdit.setSelection(order.getClasstime().length());
        }

        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        confirmButton.setClickable(false);
    }

    /**
     * 更新上课时间
     */
    void updateClassTime(String classTime) {
        // Times that are empty or at most 3 characters are dropped silently with no request. "9:0"
        // is ignored and "9:00" is sent.
        if (TextUtils.isEmpty(classTime) || classTime.length() <= 3) {
            return;
        }
        showProgress();
        ApiRequest request = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getId() + "");
        params.put("classtime", classTime);
        request.setCallBack(new UpdateClassTimeCallback(this));
        // The request tag is the same string as the path.
        request.send(this, 0, 1, "/order/classtime/update", params, "/order/classtime/update");
    }

}
