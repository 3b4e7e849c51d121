/*
 * Shows one trainee's attendance detail and lets the user sign individual class sessions. The
 * trainee id, the optional class time id and the optional day come from the arguments and go to
 * presenter.loadDetail on the first load and on retry. signIn forwards a sign request to the
 * presenter, and updateSign applies the returned status to the adapter and marks the page changed.
 * If the page is left by either back path after a change, an AttendanceEvent of type 2 is posted
 * and "isApply" is returned to the caller.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.AttendanceEvent;
import com.zallaro.group.model.attendance.AttendanceStudent;
import com.zallaro.group.ui.attendance.adapter.AttendanceStudentAdapter;
import com.zallaro.group.ui.attendance.contract.AttendanceStudentContract;
import com.zallaro.group.ui.attendance.presenter.AttendanceStudentPresenter;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration.Divider;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

/**
 * 学员详情页面
 */
public class AttendanceStudentFragment extends BaseTopFragment<AttendanceStudentPresenter> implements
        AttendanceStudentContract.AttendanceStudentView {

    private int traineeId;
    private Integer classTimeId;
    private String time;
    private AttendanceStudentAdapter adapter;
    private StateLayout statusHelper;
    /**
     * Set only by updateSign and never cleared.
     */
    private boolean applied;

    public static AttendanceStudentFragment newInstance(int traineeId, Integer classTimeId, String time) {
        AttendanceStudentFragment fragment = new AttendanceStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("traineeId", traineeId);
        // Absent values are left out of the Bundle, so onCreate can tell a missing value from a
        // stored one. An empty time counts as absent.
        if (classTimeId != null) {
            bundle.putInt("classTimeId", classTimeId);
        }
        if (!TextUtils.isEmpty(time)) {
            bundle.putString("time", time);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateSign(int classTimeId, int status) {
        applied = true;
        adapter.updateStatus(classTimeId, status);
    }

    /**
     * This fragment's own traineeId is always used. The list position is passed on to the
     * presenter along with the ids.
     */
    public void signIn(int signStatus, int classTimeId, int position) {
        presenter.sign(this.traineeId, classTimeId, signStatus,position);
    }

    @Override
    protected void initView(View parent) {
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the result is set and the page is popped, so
                // AttendanceDayFragment reloads as well as receiving "isApply".
                if(applied){
                    EventBus.getDefault().post(new AttendanceEvent(2,null));
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isApply", applied);
                setFragmentResult(Activity.RESULT_OK, bundle);
                activity.pop();
            }
        });
        setTitle("学员详情");
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Divider.DividerBuilder(activity)
                .colorResId(R.color.common_divide).showLastDivider().sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.dp10, R.dimen.dp0).build());
        // The adapter starts with no data and is filled by getDataSuccess.
        adapter = new AttendanceStudentAdapter(this,null);
        recyclerView.setAdapter(adapter);
        // The state layout wraps the RecyclerView, so the loading and error views take the place
        // of the list.
        statusHelper = new StateLayout(recyclerView);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        if(applied){
            EventBus.getDefault().post(new AttendanceEvent(2,null));
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isApply", applied);
        setFragmentResult(Activity.RESULT_OK, bundle);
        return super.onBackPressed();
    }

    @Override
    public void getDataSuccess(AttendanceStudent item) {
        statusHelper.showContent();
        adapter.notifyDataSetChangedUi(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_stu;
    }

    @Override
    protected void initViews() {
        // A null classTimeId or time is passed through unchanged.
        presenter.loadDetail(traineeId, classTimeId, time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        traineeId = getArguments().getInt("traineeId");
        // A trainee opened without a class time keeps classTimeId null. getString returns null for
        // a missing time.
        classTimeId = getArguments().containsKey("classTimeId") ? getArguments().getInt("classTimeId") : null;
        time = getArguments().getString("time");
    }

    @Override
    public void showLoading() {
        statusHelper.showLoading();
    }

    @Override
    public void showLoadError() {
        statusHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadDetail(traineeId, classTimeId, time);
            }
        });
    }
}
