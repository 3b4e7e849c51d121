/*
 * Lists all teachers returned by presenter.loadTeachers, which runs in initViews and again from
 * the error view's retry. The presenter answers through showList or showRequestError, switching
 * the StateLayout that wraps the RecyclerView. The teachers list is created once in initView and
 * shared with the adapter, so each result is copied into it in place.
 */
package com.zallaro.group.ui.teachermanager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.model.teachermanager.TeacherModel;
import com.zallaro.group.ui.teachermanager.adapter.TeacherManagerAdapter;
import com.zallaro.group.ui.teachermanager.contract.TeacherManagerContract.TeacherManagerView;
import com.zallaro.group.ui.teachermanager.presenter.TeacherManagerPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师管理
 */

public class TeacherManagerFragmnet extends BaseTopFragment<TeacherManagerPresenter> implements TeacherManagerView {

    private StateLayout stateLayout;
    private RecyclerView recyclerView;

    private List<TeacherModel> teachers;
    private TeacherManagerAdapter teacherAdapter;

    public static TeacherManagerFragmnet newInstance() {
        return new TeacherManagerFragmnet();
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle("老师管理");
        topBar.init();
        recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        stateLayout = new StateLayout(recyclerView);
        teachers = new ArrayList<>();
        // The adapter keeps this list instance and a reference to this fragment, which is why
        // showList refills the list rather than replacing it.
        teacherAdapter = new TeacherManagerAdapter(context, teachers, this);
        RecyclerAdapterWrapper adapter = new RecyclerAdapterWrapper(teacherAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Dividers are inset by 83 dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new ItemDecoration.DividerDecorations.Builder().setMargin(DensityUtils.dp2px(getContext(), 83.0F)).build());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRequestError() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTeachers();
            }
        });
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_manager;
    }

    @Override
    protected void initViews() {
        presenter.loadTeachers();
    }

    @Override
    public void showList(ArrayList<TeacherModel> list) {
        teachers.clear();
        teachers.addAll(list);
        if (teachers.size() == 0) {
            stateLayout.showEmpty("暂无任何老师", R.drawable.teacher_empty, null);
        } else {
            stateLayout.showContent();
            teacherAdapter.notifyDataSetChanged();
        }

    }
}
