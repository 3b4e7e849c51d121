/*
 * Shows the expense detail records of one class for a given teacher and statistics month in a
 * pull-to-refresh list. The three identifiers travel from newInstance through the fragment
 * arguments into fields in onCreate. buildRequestParams then turns them into the request map for
 * every presenter.loadData call: the first load in initViews and the retry from the error view
 * both ask for a loading state, while a pull-refresh does not. The presenter answers through
 * showList or showRequestError, which switch the StateLayout and close the refresh header.
 * expendList is shared with the adapter and is refilled in place, never replaced.
 */
package com.zallaro.group.ui.teachermanager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.teachermanager.ClassExpendDetailModel;
import com.zallaro.group.ui.teachermanager.adapter.ClassExpendDetailAdapter;
import com.zallaro.group.ui.teachermanager.contract.ClassExpendDetailContract.ClassExpendDetailView;
import com.zallaro.group.ui.teachermanager.presenter.ClassExpendDetailPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassExpendDetailFragment extends BaseTopFragment<ClassExpendDetailPresenter> implements ClassExpendDetailView {

    //界面
    private StateLayout stateLayout;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;

    //数据
    private List<ClassExpendDetailModel> expendList;
    private ClassExpendDetailAdapter detailAdapter;
    private String classId;
    private String teacherId;
    private String statDate;

    /**
     * The month argument is stored under the key statDate; all three keys must match the ones read
     * back in onCreate.
     */
    public static ClassExpendDetailFragment newInstance(String classId, String teacherId, String month) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("teacherId", teacherId);
        bundle.putString("statDate", month);
        ClassExpendDetailFragment fragment = new ClassExpendDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilt on every request from the fields set in onCreate; concatenating classId with an
     * empty string gives a String even when classId is null (the text "null"), while statDate and
     * teacherId go in unchanged.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("classId", classId + "");
        map.put("statDate", statDate);
        map.put("teacherId", teacherId);
        return map;
    }

    /**
     * Ends the refresh header's animation by posting refreshComplete to the layout 100 ms later
     * instead of calling it at once.
     */
    private void stopRefreshDelayed() {
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.refreshComplete();
            }
        }, 100);
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle("课消明细");
        topBar.init();
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr);
        // Wrapping the refresh layout lets the loading, error and empty views replace the whole
        // pull-to-refresh area.
        stateLayout = new StateLayout(ptrLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        expendList = new ArrayList<>();
        // The adapter keeps this same list instance, which is why showList clears and refills it
        // rather than assigning a new list.
        detailAdapter = new ClassExpendDetailAdapter(context, expendList, this);
        RecyclerAdapterWrapper adapter = new RecyclerAdapterWrapper(detailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDecoration.DividerDecorations.Builder().build());
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing false skips the full loading view, since the refresh header already
                // shows progress.
                presenter.loadData(false, buildRequestParams());
            }
        });
        // Load-more is off, so each request fetches the whole list at once.
        ptrLayout.setLoadMoreEnable(false);
    }

    @Override
    public void showRequestError() {
        // Content is shown first to clear any previous state. With nothing loaded, the error view
        // with a retry then replaces it; with items already listed, they stay visible and only the
        // refresh header is closed.
        stateLayout.showContent();
        if (expendList == null || expendList.size() == 0) {
            stateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadData(true, buildRequestParams());
                }
            });
        } else {
            stopRefreshDelayed();
        }
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_expend_detail;
    }

    @Override
    protected void initViews() {
        presenter.loadData(true, buildRequestParams());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was created with arguments, as
        // newInstance does.
        classId = getArguments().getString("classId");
        teacherId = getArguments().getString("teacherId");
        statDate = getArguments().getString("statDate");
    }

    @Override
    public void showList(ArrayList<ClassExpendDetailModel> list) {
        stateLayout.showContent();
        stopRefreshDelayed();
        // A null or empty result shows the empty view but leaves expendList as it was; otherwise
        // the new items replace the old ones, and the adapter is notified in both cases.
        if (list == null || list.size() == 0) {
            stateLayout.showEmpty("暂无课消明细", R.drawable.nodata_student, null);
        } else {
            expendList.clear();
            expendList.addAll(list);
        }
        detailAdapter.notifyDataSetChanged();
    }
}
