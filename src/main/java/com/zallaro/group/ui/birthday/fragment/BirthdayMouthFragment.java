/*
 * Shows the teachers and trainees whose birthday falls in the current listing month, as fetched by
 * the presenter. initViews starts the load, and showBirthdayMouth either fills the adapter or
 * shows an empty message. The title becomes the returned month. The error state's retry calls
 * initViews again, which repeats the same presenter request.
 */
package com.zallaro.group.ui.birthday.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.birthday.BirthdatMonth;
import com.zallaro.group.ui.birthday.adapter.BirthdayMouthAdapter;
import com.zallaro.group.ui.birthday.contract.BirthdayMouthContract;
import com.zallaro.group.ui.birthday.presenter.BirthdayMouthPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;
import com.zallaro.group.widget.state.StateLayout;

/**
 * Description  :生日
 */

public class BirthdayMouthFragment extends BaseTopFragment<BirthdayMouthPresenter> implements BirthdayMouthContract.BirthdayMouthView {
    private BirthdayMouthAdapter adapter;
    private StateLayout statusLayoutManager;
    private RecyclerView recyclerView;

    public static BirthdayMouthFragment newInstance() {
        return new BirthdayMouthFragment();
    }

    @Override
    public void showError() {
        // Shows content before the error, so the error view always starts from a known state.
        statusLayoutManager.showContent();
        statusLayoutManager.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });

    }

    @Override
    public void showContent() {
        statusLayoutManager.showContent();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.setup();
        setTitle("寿星");
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new BirthdayMouthAdapter(this);
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));
        // The state layout wraps the root view, so empty and error views cover the whole page.
        statusLayoutManager = new StateLayout(view.findViewById(R.id.root));
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_birthday_mouth;
    }

    @Override
    protected void initViews() {
        presenter.loadBirthdayMonth();
    }

    @Override
    public void showBirthdayMouth(BirthdatMonth months) {
        statusLayoutManager.showContent();
        // && binds tighter than ||, so the empty message shows when months is null, or when both
        // the teacher and trainee lists are null or empty. One non-empty list is enough to fill
        // the adapter.
        if (months == null || (months.getTeachers() == null || months.getTeachers().size() == 0) && (months.getTrainees() == null || months.getTrainees().size() == 0)) {
            statusLayoutManager.showEmptyMessage("本月无寿星！", R.drawable.birthday_empty, null);
        } else {
            adapter.setData(months);
            adapter.notifyDataSetChanged();
        }

        // The title is set even when the list is empty, as long as months exists. A month of 5
        // gives "5月寿星".
        if (months != null) {
            setTitle(months.getMonth() + "月寿星");
        }
    }
}
