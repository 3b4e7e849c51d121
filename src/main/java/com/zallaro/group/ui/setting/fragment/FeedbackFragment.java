/*
 * Feedback form where the confirm button turns active only once the typed text is longer than
 * three characters. Submitting hands the text to the injected presenter. The presenter answers
 * through feedbackSuccess. If the fragment is not resumed at that moment, the toast and pop are
 * postponed to onResume through pendingPop. A separate link opens the list of selected feedback.
 */
package com.zallaro.group.ui.setting.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.ui.setting.contract.FeedbackContract;
import com.zallaro.group.ui.setting.presenter.FeedbackPresenter;
import com.zallaro.group.util.ToastUtil;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseTopFragment<FeedbackPresenter>
        implements FeedbackContract.View {

    private EditText opinionInput;
    private Button confirmButton; //确定按钮
    /**
     * Set when feedbackSuccess arrives while the fragment is not resumed, so that onResume can
     * show the toast and pop later.
     */
    private boolean pendingPop;

    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle(R.string.setting_feedback);
        opinionInput = (EditText) view.findViewById(R.id.opinion);
        showSoftInput(opinionInput);
        confirmButton = (Button) view.findViewById(R.id.confirm);
        opinionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // The threshold is length > 3: four characters switch the button to the active
                // green style, and three or fewer switch it back to the muted, unclickable style.
                if (s1 != null && s1.length() > 3) {
                    confirmButton.setClickable(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.common_white));
                    confirmButton.setBackgroundResource(R.drawable.btn_green);
                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setBackgroundResource(R.drawable.btn_green_unclick);
                    confirmButton.setTextColor(Color.parseColor("#BDE6C8"));
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String opinionTxt = opinionInput.getText().toString();
                if (!TextUtils.isEmpty(opinionTxt) || opinionTxt.length() > 3) {
                    presenter.feedbackMessage(opinionTxt);
                }
            }
        });
        // Starts unclickable because afterTextChanged runs only after the first edit, so an
        // untouched empty field would otherwise leave the button active.
        confirmButton.setClickable(false);
        view.findViewById(R.id.to_feedback_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(FeedbackListFragment.newInstance());
            }
        });
    }

    @Override
    protected void initData() {
        // Injects the presenter that the confirm handler and onDestroyView dereference.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void feedbackSuccess() {
        // pop() is done only while resumed; otherwise the toast and pop wait for onResume.
        if (isResumed()) {
            ToastUtil.show("感谢您的反馈");
            pop();
        } else {
            pendingPop = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPop) {
            ToastUtil.show("感谢您的反馈");
            pop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter once the view hierarchy is destroyed.
        presenter.detachView();
    }
}
