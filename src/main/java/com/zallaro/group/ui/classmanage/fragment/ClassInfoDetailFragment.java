/*
 * Shows the details of one class and keeps them in step with edits made on other screens.
 * initViews uses a ClassModel passed in the arguments when there is one, otherwise loads the class
 * by id through the presenter, and closes the screen when it has neither. While its view exists
 * the fragment listens on the EventBus: a removed student is dropped and a renamed student is
 * updated in the same ClassModel the adapter shows. The top-right button and the warm-prompt row
 * open other screens with that model or its id.
 */
package com.zallaro.group.ui.classmanage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.StudentEditEvent;
import com.zallaro.group.event.StudentRemovedEvent;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.classmanage.StudentModel;
import com.zallaro.group.ui.classmanage.adapter.ClassInfoAdapter;
import com.zallaro.group.ui.classmanage.contract.ClassInfoDetailContract;
import com.zallaro.group.ui.classmanage.presenter.ClassInfoDetailPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

public class ClassInfoDetailFragment extends BaseTopFragment<ClassInfoDetailPresenter> implements ClassInfoDetailContract.ClassInfoDetailView {

    RecyclerView recyclerView;
    ClassInfoAdapter adapter;

    StateLayout stateLayout;

    /**
     * Read from the "classId" argument as an alternative to classData; newInstance here stores
     * only classData.
     */
    String classId;

    /**
     * Visible only while the class has at least one trainee; initViews and onGetClassInfoSuccess
     * both recompute this.
     */
    View warmPromptLayout;
    ClassModel classModel;

    public static ClassInfoDetailFragment newInstance(ClassModel classModel) {
        ClassInfoDetailFragment fragment = new ClassInfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("classData", classModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showError() {
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-runs initViews, which makes a request only when no model was passed.
                initViews();
            }
        });
    }

    @Override
    protected void initView(View view) {
        setTitle("班级详情");
        initBackButton();
        addRightButton(R.string.class_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current classModel, which a server result or the event handlers may
                // have replaced or changed since the screen opened.
                start(ClassEditFragment.newInstance(classModel));
            }
        });
        RecyclerAdapterWrapper recyclerAdapterWrapper;
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        adapter = new ClassInfoAdapter(this);
        recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(recyclerAdapterWrapper);
        warmPromptLayout = view.findViewById(R.id.class_release_warm_prompt_ll);
        warmPromptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class id is sent as a string, e.g. 12 becomes "12".
                start(ReleaseWarmPromptFragment.newInstance(classModel.getId() + ""));
            }
        });
        stateLayout = new StateLayout(view.findViewById(R.id.root));
        // Each argument is read in its own try, so a failure on one does not skip the other; a
        // failure leaves that field null.
        try {
            classId = getArguments().getString("classId");
        } catch (Exception e) {
        }
        try {
            classModel = getArguments().getParcelable("classData");
        } catch (Exception e) {

        }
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
        return R.layout.fragment_class_info_detail;
    }

    @Override
    protected void initViews() {
        // The model takes priority over the id: a passed model is shown at once and no request is
        // made.
        if (TextUtils.isEmpty(classId) && classModel == null) {
            pop();
        } else if(classModel!=null){
            warmPromptLayout.setVisibility(classModel.getTrainees() == null || classModel.getTrainees().size() == 0 ? View.GONE : View.VISIBLE);
            onGetClassInfoSuccess(classModel);
        } else {
            presenter.getClassInfo(classId);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard keeps a second register call from throwing when onCreateView runs again for
        // the same fragment instance, since EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view means events that arrive while no view exists are not
        // applied to classModel.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Matches on student id only; the event's class id is not looked at here. The match is found
     * first and removed after the loop, so the trainee list is never changed while it is iterated,
     * and the adapter is refreshed even when nothing matched.
     */
    public void onEventMainThread(StudentRemovedEvent removedEvent) {
        if(classModel!=null&&classModel.getTrainees()!=null){
            StudentModel model = null;
            for (StudentModel studentModel : classModel.getTrainees()) {
                if ((studentModel.getId() + "").equals(removedEvent.getStudentId())) {
                    model = studentModel;
                    break;
                }
            }
            if (model!=null) {
                classModel.getTrainees().remove(model);
            }
        }
        adapter.refresh();
    }

    public void onEventMainThread(StudentEditEvent studentEvent){
        // Only type 0 edits are applied. Any other type, a missing student id or a missing model
        // or trainee list leaves the screen as it is.
        if(classModel == null||classModel.getTrainees() == null||studentEvent.getType() !=0||TextUtils.isEmpty(studentEvent.getStudentId())){
            return;
        }
        // Only the first trainee with a matching id is renamed, in place, e.g. event id "7"
        // matches a trainee whose getId() is 7.
        for(StudentModel studentModel : classModel.getTrainees()){
            if(studentEvent.getStudentId().equals(""+studentModel.getId())){
                studentModel.setName(studentEvent.getName());
                adapter.refresh();
                break;
            }
        }
    }


    @Override
    public void onGetClassInfoSuccess(ClassModel classInfo) {
        // A null classInfo keeps the previous classModel for the buttons and event handlers, while
        // the adapter still receives the null.
        stateLayout.showContent();
        if (classInfo != null) {
            classModel = classInfo;
            warmPromptLayout.setVisibility(classInfo.getTrainees() == null || classInfo.getTrainees().size() == 0 ? View.GONE : View.VISIBLE);
        }
        adapter.setData(classInfo);
        adapter.refresh();
    }
}
