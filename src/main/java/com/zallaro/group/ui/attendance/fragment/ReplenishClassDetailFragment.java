/*
 * Lists the students of one make-up class, picked by the classId argument and fetched through an
 * injected presenter. initViews requests the students, and the presenter answers through
 * getClassStuSuccess or showError. The right title button opens this class's make-up records.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.attendance.ReplenishStudent;
import com.zallaro.group.ui.attendance.adapter.ReplenishClassDetailAdapter;
import com.zallaro.group.ui.attendance.contract.ReplenishClassDetailContract.ReplenishClassDetailView;
import com.zallaro.group.ui.attendance.presenter.ReplenishClassDetailPresenter;
import com.zallaro.group.widget.status.StateLayout;

import java.util.ArrayList;

public class ReplenishClassDetailFragment extends BaseTopFragment<ReplenishClassDetailPresenter> implements ReplenishClassDetailView{
    RecyclerView recyclerView;
    private StateLayout statusHelper;
    /**
     * Read from the arguments in onCreate. It is used for the fetch, the retry, the adapter and
     * the records screen.
     */
    private int classId;
    private ReplenishClassDetailAdapter adapter;

    public static ReplenishClassDetailFragment newInstance(int classId) {

        Bundle args = new Bundle();
        ReplenishClassDetailFragment fragment = new ReplenishClassDetailFragment();
        args.putInt("classId",classId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle(R.string.replenish_title);
        // Pushes the records screen with this classId and the fixed value 2.
        addRightButton(R.string.replenish_recode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //补课记录
                start(ReplenishRecordFragment.newInstance(classId, 2));
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        statusHelper = new StateLayout(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Draws a 0.5 dp divider in the common divider colour between rows.
        recyclerView.addItemDecoration(new com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider.DividerBuilder(activity).color(R.color.common_divide).size(R.dimen.dp05).build());
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void getClassStuSuccess(ArrayList<ReplenishStudent> student) {
        statusHelper.showContent();
        // The adapter is created on the first success, and later results replace its data, so
        // repeated loads reuse one adapter.
        if(adapter == null) {
            adapter = new ReplenishClassDetailAdapter(this, classId, student);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChangedUi(student);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replenish_detail;
    }

    @Override
    protected void initViews() {
        // Starts the student fetch; the retry in showError repeats it with the same classId.
        presenter.getClassStu(classId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before the view is built, so classId is set before initView and
        // initViews use it. A missing argument yields 0.
        classId = getArguments().getInt("classId");
    }

    @Override
    public void showLoading() {
        statusHelper.showLoading();
    }

    @Override
    public void showError() {
        statusHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getClassStu(classId);
            }
        });
    }

}
