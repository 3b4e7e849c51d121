/*
 * Lists the trainees of one class session in a two-column grid and lets the user mark several of
 * them at once. The page starts in view mode. setIsEdit(true) shows the bottom buttons and a
 * select-all action, and each of the three buttons sends the checked trainee ids as one
 * comma-separated string to presenter.sign, each with its own type. A successful sign clears the
 * checks and reloads the trainees, and showSuccess always returns the page to view mode. The
 * caller learns through "isApply" whether anything changed, on close, on back press or through the
 * close icon restored after editing.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.model.attendance.TraineeModel;
import com.zallaro.group.ui.attendance.adapter.AttendanceOperatingAdapter;
import com.zallaro.group.ui.attendance.contract.AttendanceOperatingContract;
import com.zallaro.group.ui.attendance.presenter.AttendanceOperatingPresenter;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.widget.state.StateLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AttendanceOperatingFragment extends BaseTopFragment<AttendanceOperatingPresenter>
        implements AttendanceOperatingContract.AttendanceOperatingView, AttendanceOperatingAdapter.AttendanceOperatingListener {
    RecyclerView recyclerView;

    /**
     * Both ids are read from the arguments in onCreate and are passed unchanged to every load and
     * sign call.
     */
    private int classId;
    private int classTimeId;

    private StateLayout statusHelper;
    private AttendanceOperatingAdapter adapter;

    private LinearLayout bottomLayout;
    private TextView normalButton;
    private TextView leaveButton;
    private TextView absenceButton;

    /**
     * Whether this page should report "isApply" true to its caller. It is set by returned results
     * and by each successful sign response.
     */
    private boolean applied;

    public static AttendanceOperatingFragment newInstance(int classId, int classTimeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putInt("classTimeId", classTimeId);
        AttendanceOperatingFragment fragment = new AttendanceOperatingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With true, every trainee whose status is 0 is checked in the adapter's map, and all other
     * trainees keep their current state. With false, the map is left as it is and only the check
     * display is refreshed. For example, statuses 0, 1, 0 check the first and third trainees.
     */
    private void selectAll(boolean isSelect) {
        if (adapter != null) {
            if (isSelect) {
                ArrayList<TraineeModel> trainees = adapter.getList();
                int size = adapter.getItemCount();
                for (int i = 0; i < size; i++) {
                    TraineeModel item = trainees.get(i);
                    if (item.getStatus() == 0) {
                        // Keys are trainee ids, so checking the same trainee twice overwrites a
                        // single entry.
                        adapter.getCheckedMap().put(trainees.get(i).getTraineeId(), true);
                    }
                }
            }
            adapter.notifyCheckChanged();
        }
    }

    private void bindActions() {
        // The three click handlers differ only in the sign type they pass: 1 here, 2 for
        // leaveButton and 3 for absenceButton.
        RxView.clicks(normalButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (adapter != null) {
                    StringBuilder trainee_ids = new StringBuilder();
                    // Only entries whose value is true are joined, in map iteration order. For
                    // checked ids 4 and 9, the builder holds "4,9," before trimming.
                    for (Map.Entry<Integer, Boolean> next : adapter.getCheckedMap().entrySet()) {
                        Integer key = next.getKey();
                        if (next.getValue()) {
                            trainee_ids.append(key).append(",");
                        }
                    }
                    // An empty builder means nothing is checked, so a toast asks for a selection
                    // and no request is sent. Otherwise the trailing comma is removed, which gives
                    // "4,9".
                    if (!TextUtils.isEmpty(trainee_ids)) {
                        trainee_ids.deleteCharAt(trainee_ids.length() - 1);
                        presenter.sign(classId, classTimeId, trainee_ids.toString(), 1);
                    } else {
                        ToastUtil.show("请选择学员");
                    }
                }
            }
        });

        RxView.clicks(leaveButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (adapter != null) {
                    StringBuilder trainee_ids = new StringBuilder();
                    for (Map.Entry<Integer, Boolean> next : adapter.getCheckedMap().entrySet()) {
                        Integer key = next.getKey();
                        if (next.getValue()) {
                            trainee_ids.append(key).append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(trainee_ids)) {
                        trainee_ids.deleteCharAt(trainee_ids.length() - 1);
                        presenter.sign(classId, classTimeId, trainee_ids.toString(), 2);
                    } else {
                        ToastUtil.show("请选择学员");
                    }
                }
            }
        });

        RxView.clicks(absenceButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (adapter != null) {
                    StringBuilder trainee_ids = new StringBuilder();
                    for (Map.Entry<Integer, Boolean> next : adapter.getCheckedMap().entrySet()) {
                        Integer key = next.getKey();
                        if (next.getValue()) {
                            trainee_ids.append(key).append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(trainee_ids)) {
                        trainee_ids.deleteCharAt(trainee_ids.length() - 1);
                        presenter.sign(classId, classTimeId, trainee_ids.toString(), 3);
                    } else {
                        ToastUtil.show("请选择学员");
                    }
                }
            }
        });

    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a result for request code 1001 that is OK, carries data and reports "isApply" as
        // true marks the page changed and reloads the trainees.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            boolean update = data.getBoolean("isApply", false);
            if (update) {
                applied = true;
                presenter.loadTrainees(classId, classTimeId);
            }
        }
    }

    @Override
    protected void initView(View parent) {
        setTitle("考勤名单");
        // This close icon is later replaced by setIsEdit, which puts back an identical one each
        // time it leaves edit mode.
        topBar.setLeftIcon(R.drawable.close_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isApply", applied);
                setFragmentResult(Activity.RESULT_OK, bundle);
                activity.pop();
            }
        });
        bottomLayout = (LinearLayout) parent.findViewById(R.id.buttom_layout);
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerView);
        normalButton = (TextView) parent.findViewById(R.id.flag_normal);
        leaveButton = (TextView) parent.findViewById(R.id.flag_leave);
        absenceButton = (TextView) parent.findViewById(R.id.flag_absence);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);
        // The loading, error and empty states are shown over the RecyclerView itself.
        statusHelper = new StateLayout(recyclerView);
        // The click handlers are bound once per view creation. They read adapter at click time, so
        // they do nothing until the first load has created it.
        bindActions();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck, TraineeModel trainee) {
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isApply", applied);
        setFragmentResult(Activity.RESULT_OK, bundle);
        return super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_operating;
    }

    @Override
    protected void initViews() {
        // Also called by showSignIsSuccess to reload the trainees after a sign.
        presenter.loadTrainees(classId, classTimeId);
    }

    public int getClassTimeId() {
        return classTimeId;
    }

    /**
     * Reports the current mode. editMode changes only through setIsEdit.
     */
    public boolean isEditMode() {
        return editMode;
    }

    private boolean editMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getInt("classId");
        classTimeId = getArguments().getInt("classTimeId");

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
                presenter.loadTrainees(classId, classTimeId);
            }
        });
    }

    @Override
    public void showEmpty() {
        statusHelper.showEmpty("学员课时已上完！", R.drawable.chat_no_user, null);
    }

    /**
     * Switches the top bar between two states. Edit mode shows the bottom buttons, a select-all
     * text on the left and a cancel text on the right. View mode hides the buttons and restores
     * the close icon and the multiple-choice text. The right-hand action in each state calls
     * setIsEdit with the opposite value.
     */
    public void setIsEdit(boolean is) {
        editMode = is;
        if (is) {
            bottomLayout.setVisibility(View.VISIBLE);
            topBar.setLeftText(R.string.all_choice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll(true);
                }
            });
            topBar.setRightText(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIsEdit(false);
                }
            });
            selectAll(false);
        } else {
            bottomLayout.setVisibility(View.GONE);
            topBar.setLeftIcon(R.drawable.close_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isApply", applied);
                    setFragmentResult(Activity.RESULT_OK, bundle);
                    activity.pop();
                }
            });
            topBar.setRightText(R.string.multiple_choice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIsEdit(true);
                }
            });
            selectAll(false);
        }
    }


    @Override
    public void showSignIsSuccess(boolean is) {
        // Once applied is true it stays true, and a failed sign does not clear it.
        applied = applied || is;
        if (is) {
            ToastUtil.show("考勤成功");
            // The checks are cleared before reloading, so the new list starts with nothing
            // selected.
            adapter.clearChecked();
            initViews();
        }
    }

    @Override
    public void showSuccess(ArrayList<TraineeModel> trainees) {
        statusHelper.showContent();
        // Every successful load returns the page to view mode, so a sign also ends editing.
        setIsEdit(false);
        // The adapter is built once, with this fragment as its listener, and then reused. Later
        // loads hand the new list to notifyDataSetChangedUi.
        if (adapter == null) {
            adapter = new AttendanceOperatingAdapter(this, trainees,this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChangedUi(trainees);
        }
    }
}
