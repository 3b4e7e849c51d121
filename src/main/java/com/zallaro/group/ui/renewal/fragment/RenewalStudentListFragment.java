/*
 * Shows the paged students of one class who still need renewal and starts actions on them. The
 * class id and name come from the argument bundle, and without a class id initViews goes back. Two
 * entries open the notice history and this class's processing record. goMark opens the mark screen
 * and sendMsgNotice asks the presenter to notify students, whose reply updates each matching
 * student's last notice time. Any RenewalEvent received while the view exists reloads the list
 * from page 1 with progress.
 */
package com.zallaro.group.ui.renewal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.event.RenewalEvent;
import com.zallaro.group.model.renewal.RenewalStudent;
import com.zallaro.group.ui.renewal.adapter.RenewalStudentAdapter;
import com.zallaro.group.ui.renewal.contract.RenewalStudentContract.RenewalStudentView;
import com.zallaro.group.ui.renewal.presenter.RenewalStudentPresenter;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrHandler;
import com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener;
import com.zallaro.group.widget.pullrefresh.recyclerview.RecyclerAdapterWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待续费学员列表
 */
public class RenewalStudentListFragment extends BaseTopFragment<RenewalStudentPresenter> implements RenewalStudentView {

    private StateLayout statusLayout;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; only cleared and filled in place.
     */
    ArrayList<RenewalStudent> studentList = new ArrayList<>();
    private RenewalStudentAdapter adapter;
    /**
     * Read from the arguments in initView; sent with every list request and notice, and passed on
     * to the mark and record screens.
     */
    private String classId;
    private View recordEntryView;
    /**
     * Page of the latest request, read when the reply comes back.
     */
    int pageNo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renewal_student_list;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        // The top bar's right text opens the notice history.
        topBar.setRightText(R.string.renewal_notice_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(RenewalNoticeRecordFragment.newInstance());
            }
        });

        recordEntryView = view.findViewById(R.id.renewal_student_to_record_v);
        recordEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(RenewalStudentRecordFragment.newInstance(classId));
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.referral_rcv);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RenewalStudentAdapter(this, studentList);
        recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.referral_ptr);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false, true);
            }
        });
        // Off until a full first page has been shown.
        refreshLayout.setLoadMoreEnable(false);

        // Unlike the other lists, the state views wrap the view with id root rather than the
        // refresh layout.
        statusLayout = new StateLayout(view.findViewById(R.id.root));

        // A failure reading the arguments is swallowed and leaves classId null, which initViews
        // then treats as missing.
        try {
            setTitle(getArguments().getString("className"));
            classId = getArguments().getString("classId");
        } catch (Exception ex) {
        }
    }

    @Override
    protected void initViews() {
        // Checked on every call, so retries and event reloads also go back when no class id was
        // given.
        if (TextUtils.isEmpty(classId)) {
            goBack();
        } else {
            loadData(true, false);
        }
    }

    public static RenewalStudentListFragment newInstance(String classId, String className) {
        RenewalStudentListFragment fragment = new RenewalStudentListFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("className", className);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData(boolean showProgress, boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        pageNo = 1;
        if (loadMore) {
            // Next page is ceil(size / 10) + 1: 20 rows give (20 + 9) / 10 + 1 = 3; a refresh
            // always asks for page 1.
            pageNo = studentList != null ? (studentList.size() + 10 - 1) / 10 + 1 : 1;
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        // Every page request is scoped to this class.
        params.put("classId", classId);
        presenter.getRenewalStudentList(showProgress, params);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void showRenewalStudentList(ArrayList<RenewalStudent> list) {
        statusLayout.hideLoading();
        finishLoading(false);
        // Page 1 replaces the list; later pages append.
        if (pageNo == 1) {
            studentList.clear();
        }
        if (list != null) {
            studentList.addAll(list);
        }
        if (studentList == null || studentList.size() == 0) {
            statusLayout.showEmpty("待续费学员已处理完毕！", R.drawable.renewal_student_empty, null);
        } else {
            adapter.notifyDataSetChanged();
            // Enabled only while the last page had rows and the total stays a multiple of 10: 10 +
            // 10 keeps it on, 10 + 7 turns it off.
            refreshLayout.setLoadMoreEnable(list != null && list.size() != 0
                    && studentList.size() % 10 == 0);
        }
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void onRefreshError() {
        statusLayout.hideLoading();
        // Rows already shown stay visible and only the indicators stop with the error flag; with
        // none, the error view retries through initViews.
        if (studentList != null && studentList.size() != 0) {
            finishLoading(true);
        } else {
            statusLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initViews();
                }
            });
        }
    }

    private void finishLoading(boolean hasError) {
        // refreshComplete is delayed by 100 ms; any exception from loadMoreComplete is ignored so
        // result handling still finishes.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
        try {
            refreshLayout.loadMoreComplete(hasError);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onNoticeSent(String traineeId, String lastTime) {
        hideProgress();
        ToastUtil.show("消息提醒成功");
        // Ids are compared as strings; every matching student gets the new last time, not only the
        // first, and the list is redrawn once afterwards.
        for (RenewalStudent student : studentList) {
            if (("" + student.getTraineeId()).equals(traineeId)) {
                student.setLastTime(lastTime);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoticeFailed() {
        hideProgress();
        ToastUtil.show("消息提醒失败");
    }
    /**
     * Passes this screen's class id with the student; a successful mark there posts the
     * RenewalEvent handled at the end of this class.
     */
    public void goMark(RenewalStudent stu) {
        start(MarkRenewalFragment.newInstance(stu, classId));
    }

    /**
     * traineeIds is forwarded as one string with the class id; the reply comes back through
     * onNoticeSent or onNoticeFailed.
     */
    public void sendMsgNotice(String traineeIds) {
        presenter.sendMsgNotice(classId, traineeIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView so events arrive only while the view
        // exists; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 收到续费标记事件后重新加载列表
     */
    public void onEventMainThread(RenewalEvent event) {
        // Reloads on every RenewalEvent without looking at its class id, showing progress and
        // starting again from page 1.
        initViews();
    }

}
