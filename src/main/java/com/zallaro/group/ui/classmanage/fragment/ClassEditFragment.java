/*
 * Lists the students of one class and lets the user remove them. The ClassModel arrives through
 * the arguments; initViews hands it to the adapter or closes the screen when it is missing.
 * delStudent asks for confirmation before the presenter removes the student; on success the
 * fragment broadcasts a StudentRemovedEvent and drops the student from its own model. showLoading
 * and showError pair a progress indicator with a toast.
 */
package com.zallaro.group.ui.classmanage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.event.StudentRemovedEvent;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.classmanage.StudentModel;
import com.zallaro.group.ui.classmanage.adapter.ClassEditAdapter;
import com.zallaro.group.ui.classmanage.contract.ClassEditContract;
import com.zallaro.group.ui.classmanage.presenter.ClassEditPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

public class ClassEditFragment extends BaseTopFragment<ClassEditPresenter> implements ClassEditContract.ClassEditView {

    RecyclerView recyclerView;
    ClassEditAdapter adapter;
    ClassModel classModel;
    String pendingStudentId;

    /**
     * Stores the model under "classData", the key initView reads back.
     */
    public static ClassEditFragment newInstance(ClassModel classModel) {
        ClassEditFragment fragment = new ClassEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("classData",classModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showError(int code, String message) {
        // Closes the progress shown by showLoading before the toast, so a failed removal does not
        // leave the indicator on screen.
        hideProgress();
        ToastUtil.showError(message,code);
    }

    @Override
    protected void initView(View view) {
        setTitle("班级详情");
        initBackButton();
        topBar.hideRightButton();
        RecyclerAdapterWrapper recyclerAdapterWrapper;
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        adapter = new ClassEditAdapter(this);
        recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(recyclerAdapterWrapper);
        try {
            classModel = getArguments().getParcelable("classData");
        } catch (Exception e) {
        }
    }

    /**
     * Nothing is sent until the user confirms; cancelling does nothing.
     */
    public void delStudent(final String studentId) {
        ConfirmDialog.show(activity, "移除学员后该学员的考勤记录将会一起移除，是否继续？", new String[]{"确定", "取消"}, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                pendingStudentId = studentId;
                // The class id is turned into a string for the presenter, e.g. id 12 becomes "12".
                // classModel is non-null here because initViews closes the screen when it is null.
                presenter.delClassStudent(""+classModel.getId(),studentId);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_edit;
    }

    @Override
    protected void initViews() {
        // A missing or unreadable "classData" argument leaves classModel null, and the screen
        // closes instead of showing an empty list.
        if(classModel == null){
            pop();
        }else{
            adapter.setData(classModel);
            adapter.refresh();
        }
    }

    @Override
    public void onDelClassStudentSuccess(String studentId) {
        hideProgress();
        ToastUtil.show("移除学员成功");
        // The event goes out before the local list changes, so the detail and list screens drop
        // the same student. studentId is compared as a string.
        EventBus.getDefault().post(new StudentRemovedEvent(classModel.getId()+"",studentId));
        // Student ids are compared as strings, e.g. id 5 matches "5". The break right after remove
        // stops the for-each before its iterator is used again, which a structurally changed
        // java.util list would reject with ConcurrentModificationException.
        for(StudentModel studentModel : classModel.getTrainees()){
            if((studentModel.getId()+"").equals(studentId)){
                classModel.getTrainees().remove(studentModel);
                break;
            }
        }
        // Runs even when no trainee matched.
        adapter.refresh();


    }
}
