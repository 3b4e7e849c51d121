/*
 * Confirmation screen after a password reset. It states that a new password was sent to the masked
 * phone number from its arguments, and its login button pops back to the page that started it.
 */
package com.zallaro.group.ui.setting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.DateTitleUtils;

public class FindPassSuccessFragmnet extends BaseTopFragment {


    private TextView loginView;
    private TextView infoView;
    /**
     * Set in onCreate from the arguments; initView formats it with DateTitleUtils.formatPhone.
     */
    private String phoneNumber;

    public static FindPassSuccessFragmnet newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        FindPassSuccessFragmnet fragment = new FindPassSuccessFragmnet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle("密码重置成功");
        infoView = (TextView) view.findViewById(R.id.pbone_info);

        // setText replaces any earlier text, and the two appends then add the phone line and the
        // reminder.
        infoView.setText("密码重置成功!\n\n");
        infoView.append("新密码已发送至" + DateTitleUtils.formatPhone(phoneNumber));
        infoView.append("\n请登录后及时修改!");
        loginView = (TextView) view.findViewById(R.id.login_tv);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pass_success;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        phoneNumber = bundle.getString("phoneNumber");
    }
}
