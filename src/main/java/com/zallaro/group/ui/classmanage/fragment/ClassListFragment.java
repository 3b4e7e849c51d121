/*
 * Shows all classes in a pull-to-refresh list and keeps them current. The presenter loads the list
 * on start, on a pull, on retry and whenever a StudentEditEvent arrives; onGetClassListSuccess
 * replaces the contents of the shared classes list that the adapter shows and the search screen
 * receives. A StudentRemovedEvent is applied locally to the matching class. showError keeps
 * existing rows when there are any and shows the full error page only when the list is empty.
 */
package com.zallaro.group.ui.classmanage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.StudentEditEvent;
import com.zallaro.group.event.StudentRemovedEvent;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.classmanage.StudentModel;
import com.zallaro.group.ui.classmanage.adapter.ClassListAdapter;
import com.zallaro.group.ui.classmanage.contract.ClassListContract;
import com.zallaro.group.ui.classmanage.presenter.ClassListPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.DefaultRefreshHandler;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

//班级列表
public class ClassListFragment extends BaseTopFragment<ClassListPresenter> implements ClassListContract.ClassListView {

    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Created once in initView and afterwards only cleared and refilled, so the adapter and the
     * search button always work on this same list object.
     */
    ArrayList<ClassModel> classes;
    ClassListAdapter adapter;

    StateLayout stateLayout;

    public static ClassListFragment newInstance() {
        ClassListFragment fragment = new ClassListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Calls refreshLayout.refreshComplete() 100 ms later through the layout's message queue, not at once.
     */
    private void refreshDelayed() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void showError() {
        // With rows already shown, a failed reload such as a pull refresh keeps them and just ends
        // the refresh animation; only an empty list gets the error page.
        if (classes == null || classes.size() == 0) {
            stateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry uses the same arguments as the first load in initViews, not the
                    // pull-refresh ones.
                    presenter.loadClassList(true, new HashMap());
                }
            });
        } else {
            stateLayout.showContent();
            refreshDelayed();
        }
    }


    @Override
    protected void initView(View view) {
        setTitle("班级管理");
        initBackButton();
        topBar.setRightIcon(R.drawable.search_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search receives the currently loaded classes and filters them without another
                // request.
                start(ClassSearchFragment.newInstance(classes));
            }
        });
        RecyclerAdapterWrapper recyclerAdapterWrapper;
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);
        classes = new ArrayList<>();
        adapter = new ClassListAdapter(this);
        recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(recyclerAdapterWrapper);
        refreshLayout.setPtrHandler(new DefaultRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads with false where initViews and retry pass true; the reply comes
                // back through onGetClassListSuccess or showError, both of which end the refresh.
                presenter.loadClassList(false, new HashMap());
            }
        });
        // Load-more is off, so each request replaces the whole list.
        refreshLayout.setLoadMoreEnable(false);
        // Wrapping refreshLayout lets the loading, error and empty states take the place of the
        // list area.
        stateLayout = new StateLayout(refreshLayout);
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
        return R.layout.fragment_class_list;
    }

    @Override
    protected void initViews() {
        presenter.loadClassList(true, new HashMap());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered guard avoids registering twice when the view is recreated;
        // onDestroyView unregisters, so events are applied only while a view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(StudentRemovedEvent removedEvent) {
        if (classes != null) {
            for (ClassModel classModel : classes) {
                // Both ids are compared as strings, e.g. class 3 and student 15 match an event
                // carrying "3" and "15". Classes without a trainee list are skipped.
                if ((classModel.getId() + "").equals(removedEvent.getClassId()) &&  classModel.getTrainees()!=null) {
                    StudentModel model = null;
                    for (StudentModel studentModel : classModel.getTrainees()) {
                        if ((studentModel.getId() + "").equals(removedEvent.getStudentId())) {
                            model = studentModel;
                            break;
                        }
                    }
                    // Removal happens after the inner loop, so the trainee list is not changed
                    // during iteration.
                    if (model!=null) {
                        classModel.getTrainees().remove(model);
                    }
                }
            }
        }
        adapter.refresh();
    }

    //等于编辑学员信息，让列表刷新
    public void onEventMainThread(StudentEditEvent studentEvent){
        // The whole list is reloaded rather than patched, so the edit shows up through
        // onGetClassListSuccess.
        initViews();
    }


    @Override
    public void onGetClassListSuccess(ArrayList<ClassModel> list) {
        stateLayout.showContent();
        refreshDelayed();
        // Clearing and refilling keeps the same list object that the adapter and the search button
        // hold.
        classes.clear();
        classes.addAll(list);
        if (list.size() == 0) {
            // Replaces the content state set just above when the server returns no classes; the
            // adapter is still given the empty list.
            stateLayout.showEmpty("暂无创建任何班级！", R.drawable.class_empty, null);
        }
        adapter.setData(classes);
        adapter.refresh();
    }
}
