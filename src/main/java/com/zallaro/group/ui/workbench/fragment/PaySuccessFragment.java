/*
 * Confirmation page after a payment, with two ways out. The shop button posts ActionEvent(2) on
 * EventBus, which SuperGroupManagerFragment handles by returning to the workbench and opening
 * ChainEditFragment. The workbench button and the back key both pop back to WorkBenchMainFragment.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.ActionEvent;

import de.greenrobot.event.EventBus;

public class PaySuccessFragment extends BaseTopFragment implements View.OnClickListener {

    public static PaySuccessFragment newInstance() {
        PaySuccessFragment fragment = new PaySuccessFragment();

        return fragment;
    }

    @Override
    protected void initView(View view) {
        setTitle("支付成功");
        topBar.hideBackButton();
        view.findViewById(R.id.creat_shop).setOnClickListener(this);
        view.findViewById(R.id.to_workbench).setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        activity.popTo(WorkBenchMainFragment.class, false);
        // Returns true after popping to the workbench, which reports the back press as handled.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_success;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.creat_shop:
                EventBus.getDefault().post(new ActionEvent(2));
                break;
            case R.id.to_workbench:
                activity.popTo(WorkBenchMainFragment.class, false);
                break;
        }
    }

}
