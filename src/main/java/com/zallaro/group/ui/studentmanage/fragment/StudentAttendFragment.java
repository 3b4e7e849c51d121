/*
 * Shows one student's attendance for one class in a list. classId and studentId are read from the
 * arguments in initView and passed to the presenter from loadAttendance, which starts from
 * onLazyInitView rather than from view setup. The result goes to the adapter and the state layout
 * switches to content; a load failure shows a retry that repeats the same request.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseLazyFragment;
import com.zallaro.group.model.studentmanage.ClassStudentAttendModel;
import com.zallaro.group.ui.studentmanage.adapter.StudentAttendAdapter;
import com.zallaro.group.ui.studentmanage.contract.StudentAttendContract;
import com.zallaro.group.ui.studentmanage.presenter.StudentAttendPresenter;
import com.zallaro.group.ui.studentmanage.widget.AttendStateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

public class StudentAttendFragment extends BaseLazyFragment<StudentAttendPresenter> implements StudentAttendContract.StudentAttendView {

    RecyclerView recyclerView;
    StudentAttendAdapter adapter;
    AttendStateLayout statusLayout;
    String classId;
    String studentId;

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_class_attend;
    }


    @Override
    protected void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);

        adapter = new StudentAttendAdapter(activity);

        RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(wrapper);

        statusLayout = new AttendStateLayout(recyclerView, true);

        /*********************************
         * 从参数读取值
         **************************/
        try {
            // Without arguments the lookup throws and is swallowed; without these keys getString
            // returns null; either way the ids reach the request as null.
            classId = getArguments().getString("classId");
            studentId = getArguments().getString("studentId");
        } catch (Exception e) {
        }

    }

    //加载出勤信息
    private void loadAttendance() {
        // Used for both the first load and retry, with the ids read in initView.
        presenter.getClassStudentAttend(classId, studentId);

    }

    @Override
    public void onGetClassStudentAttend(ClassStudentAttendModel model) {
        statusLayout.showContent();
        adapter.setData(model);
        // The notification goes to the inner adapter, not to the wrapper set on the RecyclerView.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail() {
        statusLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAttendance();
            }
        });
    }

    @Override
    public void onLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void onLazyInitView(Bundle data) {
        //加载数据
        loadAttendance();
    }
}
