/*
 * Shows the attendance records of one class. initView builds the list and reads the class id from
 * the arguments, initViews asks the presenter for that class's time records, and the presenter's
 * callbacks switch the StateLayout between loading, error, empty and content. The error view's
 * retry runs initViews again, so a retry repeats the same request for the same class id.
 */
package com.zallaro.group.ui.classmanage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.classmanage.ClassTimeRecordModel;
import com.zallaro.group.ui.classmanage.adapter.ClassAttendAdapter;
import com.zallaro.group.ui.classmanage.contract.ClassAttendRecordContract;
import com.zallaro.group.ui.classmanage.presenter.ClassAttendRecordPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

public class ClassAttendRecordFragment extends BaseTopFragment<ClassAttendRecordPresenter> implements ClassAttendRecordContract.ClassAttendRecordView {

    RecyclerView recyclerView;
    StateLayout stateLayout;

    String classId;
    ClassAttendAdapter adapter;


    /**
     * Stores the id under "classId", the key initView reads back; a null or empty id makes
     * initViews close the fragment.
     */
    public static ClassAttendRecordFragment newInstance(String classId) {
        ClassAttendRecordFragment fragment = new ClassAttendRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId",classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showError() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the first-load entry point, so the request is sent again with the
                // unchanged classId.
                initViews();
            }
        });
    }

    @Override
    protected void initView(View view) {
        setTitle("考勤记录");
        initBackButton();
        topBar.hideRightButton();
        RecyclerAdapterWrapper recyclerAdapterWrapper;
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        adapter = new ClassAttendAdapter(this);
        recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(recyclerAdapterWrapper);
        // Any failure reading the arguments, such as a fragment created without them, is swallowed
        // and leaves classId null, which initViews treats like an empty id.
        try {
            classId = getArguments().getString("classId");
        } catch (Exception e) {
        }
        stateLayout = new StateLayout(view.findViewById(R.id.root));
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_attend_record;
    }

    @Override
    protected void initViews() {
        if(TextUtils.isEmpty(classId)){
            pop();
        }else{
            presenter.getClassTimeList(classId);
        }
    }

    @Override
    public void onGetClassTimeListSuccess(ClassTimeRecordModel classTimeRecordModel) {
        // A null model, a null time list and an empty list all end in the empty state, and the
        // adapter keeps whatever data it had before.
        if(classTimeRecordModel == null||classTimeRecordModel.getClassTimes() == null||classTimeRecordModel.getClassTimes().size() == 0){
            stateLayout.showEmpty("暂无考勤记录！", R.drawable.empty_att,null);
            return;
        }
        stateLayout.showContent();
        adapter.setData(classTimeRecordModel);
        adapter.refresh();

    }
}
