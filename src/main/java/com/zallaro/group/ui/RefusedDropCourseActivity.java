/*
 * Lets the user refuse a student's drop request for the order passed as the "order" extra. It
 * shows the course, the student and the refund cause, and requires a reason longer than three
 * characters. Submitting sends pass=false with failCause to /order/refund/handle. Success sets
 * result 200 and closes the page; OrderDetailActivity matches that result to its request 200 and
 * reloads the order.
 */
package com.zallaro.group.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.ToastUtils;
import com.zallaro.group.model.OrderModel;

import java.util.HashMap;
import java.util.Map;

public class RefusedDropCourseActivity extends TopBaseActivity {

    private TextView courseNameText;
    private TextView studentNameText;
    private TextView refundCauseText;
    EditText reasonInput;
    Button submitButton;
    private OrderModel order;
    int fromTag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refused_drop_course);
        setTopTitle(R.string.refuse_drop_course);
        order = getIntent().getParcelableExtra("order");
        fromTag = getIntent().getIntExtra("TAG", 0);
        // With no order the page closes before initViews, so none of the view setup reads a null
        // order.
        if (order == null) {
            ToastUtils.show(this, "数据异常");
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        courseNameText = (TextView) findViewById(R.id.tv_course_name);
        studentNameText = (TextView) findViewById(R.id.tv_student_name);
        refundCauseText = (TextView) findViewById(R.id.tv_refund_cause);
        reasonInput = (EditText) findViewById(R.id.et_reason);
        submitButton = (Button) findViewById(R.id.btn_submit);

        courseNameText.setText(order.getCourse().getName());
        studentNameText.setText(order.getStudent().getName());


        if (TextUtils.isEmpty(order.getStudent().getName())) {
            studentNameText.setText(order.getStudent().getNickName());
        } else {
            // Example: nickname "Tom" and name "Li" give "Tom(Li)"; the grey 13dp spans cover
            // index 3 to 7, which is "(Li)".
            String fullName = order.getStudent().getNickName() + "(" + order.getStudent().getName() + ")";
            SpannableString content = new SpannableString(fullName);
            // AbsoluteSizeSpan(int) takes pixels, so the 13dp size is converted first.
            int textSize = DensityUtils.dip2px(this, 13.0f);
            content.setSpan(new AbsoluteSizeSpan(textSize), order.getStudent().getNickName().length(), fullName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), order.getStudent().getNickName().length(), fullName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            studentNameText.setText(content);
        }

        refundCauseText.setText(order.getRefund().getCause());
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included, while submitRefuse trims. For example,
                // "a   " (length 4) enables the button, but it trims to "a", so tapping sends
                // nothing.
                if (s.length() > 3) {
                    submitButton.setClickable(true);
                } else {
                    submitButton.setClickable(false);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefuse(reasonInput.getText().toString().trim());
            }
        });
        // setOnClickListener makes a view clickable, so this must come after it to start the
        // button disabled until the reason is long enough.
        submitButton.setClickable(false);
    }

    private void submitRefuse(String reason) {
        // Needs at least four characters after trimming: "abcd" is sent, while "abc" is ignored
        // with no message.
        if (!TextUtils.isEmpty(reason) && reason.length() > 3) {
            showProgress();
            ApiRequest request = new ApiRequest();
            Map<String, String> params = new HashMap<>();
            params.put("orderId", order.getId() + "");
            params.put("pass", "false");
            params.put("failCause", reason);

            request.setCallBack(new ApiRequest.ResultCallBack() {
                @Override
                public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                    hideProgress();
                    ToastUtils.show(RefusedDropCourseActivity.this, R.string.refuse_drop_course_success);
                    // 200 is the result code OrderDetailActivity checks for its request 200, after
                    // which it reloads the order with finishType 4.
                    RefusedDropCourseActivity.this.setResult(200);
                    finish();
                }

                @Override
                public void onFailed(ApiRequest.ErrorBean error) {
                    // On failure the page stays open with the typed reason kept, so the user can
                    // submit again.
                    hideProgress();
                    ToastUtils.show(RefusedDropCourseActivity.this, error.getMsg());
                }
            });
            request.send(this, 0, 1,
                    "/order/refund/handle", params, "/order/refund/handle");
        }
    }

}
