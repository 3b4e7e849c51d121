/*
 * Shows the makeup lesson records of one class in a pull-to-refresh list with loading, error and
 * empty states. The presenter loads records for classId and reports back through the view methods.
 * getSuccess copies the results into the list that the wrapped adapter holds. pageType records
 * where the user came from: with 1, both the top-bar back button and the system back key return to
 * ReplenishClassFragment instead of only closing this page.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.attendance.ReplenishRecord;
import com.zallaro.group.ui.attendance.adapter.ReplenishRecordAdapter;
import com.zallaro.group.ui.attendance.contract.ReplenishRecordContract;
import com.zallaro.group.ui.attendance.presenter.ReplenishRecordPresenter;
import com.zallaro.group.widget.pullrefresh.DefaultPtrHandler;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;

/**
 * 补课记录列表
 */

public class ReplenishRecordFragment extends BaseTopFragment<ReplenishRecordPresenter> implements ReplenishRecordContract.ReplenishRecordView {
    RecyclerView recordRecyclerView;
    PtrClassicFrameLayout ptrLayout;
    /**
     * Wraps the pull-to-refresh layout so loading, error, empty and content views can replace one
     * another in the same area.
     */
    private StateLayout statusLayoutManager;
    private RecyclerAdapterWrapper recordAdapter;
    /**
     * Owned by the adapter created in initView. It is refilled in place and never reassigned, so
     * the adapter keeps seeing current data.
     */
    private ArrayList<ReplenishRecord> records = new ArrayList<>();

    private int classId;
    /**
     * 跳转过来的页面 pageType==1补课安排，pageType!=1为默认
     */
    private int pageType;
    /**
     * Posts the delayed pull-to-refresh load. Its pending callbacks are cleared in onDestroyView.
     */
    Handler handler = new Handler();

    /**
     * @param classId  班级ID
     * @param pageType 跳转过来的页面 pageType==1补课安排，pageType!=1为默认
     */
    public static ReplenishRecordFragment newInstance(int classId, int pageType) {
        ReplenishRecordFragment fragment = new ReplenishRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putInt("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ReplenishRecordFragment() {
    }

    @Override
    public void showLoading() {
        statusLayoutManager.showLoading();
    }

    @Override
    public void showError() {
        statusLayoutManager.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the initial load with the same true flag that initViews uses.
                presenter.loadRecords(classId,true);
            }
        });
    }

    @Override
    public void showEmpty() {
        statusLayoutManager.showEmptyMessage("暂无补课记录!", R.drawable.nodata_student, null);
    }

    @Override
    protected void initView(View view) {
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed, so the arrow and the system back key act the same.
                if (pageType == 1) {
                    backToFragment(ReplenishClassFragment.class, false);
                } else {
                    closeFragment();
                }

            }
        });
        setTitle(R.string.replenish_recode);
        recordRecyclerView = (RecyclerView) view.findViewById(R.id.announcement_RecyclerView);
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.announcement_ptr);
        // Built on ptrLayout, so state views cover the list area.
        statusLayoutManager = new StateLayout(ptrLayout);

        recordRecyclerView.setHasFixedSize(true);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recordRecyclerView.addItemDecoration(new Divider.DividerBuilder(activity).colorResId(R.color.common_divide).showLastDivider().sizeResId(R.dimen.dp05).build());
        ReplenishRecordAdapter adapter = new ReplenishRecordAdapter(records);
        recordAdapter = new RecyclerAdapterWrapper(adapter);

        recordRecyclerView.setAdapter(recordAdapter);

        ptrLayout.setPtrHandler(new DefaultPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The load starts 500 ms after the pull begins. If the view is destroyed first,
                // onDestroyView drops this runnable so it never calls the presenter.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh passes false, unlike the initial and retry loads.
                        presenter.loadRecords(classId, false);
                    }
                }, 500);
            }
        });
        recordAdapter.setOnItemClickListener(new RecyclerAdapterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWrapper adapter, RecyclerView.ViewHolder holder, int position) {
            }
        });
        recordRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        if (pageType == 1) {
            backToFragment(ReplenishClassFragment.class, false);
        } else {
            closeFragment();
        }
        // Returning true tells the caller the back press was handled, after one of the two
        // navigation paths has run.
        return true;
    }

    @Override
    public void getSuccess(ArrayList<ReplenishRecord> records) {
        // Switches to content and ends the refresh spinner before checking the result, so both
        // happen even for an empty list.
        statusLayoutManager.showContent();
        ptrLayout.refreshComplete();
        // An empty result shows the empty state and leaves this.records as it was. Only a
        // non-empty result replaces the old rows.
        if (records.size() == 0) {
            statusLayoutManager.showEmpty(null);
        } else {
            // The parameter shadows the field, so this.records is the adapter's list. clear and
            // addAll update it in place before notifying.
            this.records.clear();
            this.records.addAll(records);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement;
    }

    @Override
    protected void initViews() {
        // The first load happens here, with true.
        presenter.loadRecords(classId,true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getInt("classId");
        pageType = getArguments().getInt("pageType");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all callbacks and messages cancels any pending refresh load. The presenter is
        // then never called after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
