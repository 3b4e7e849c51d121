/*
 * Collects a start time, an end time and a remark for a makeup lesson for a fixed class and group
 * of students, then asks the presenter to arrange it. Class ID and students come from the
 * arguments built by newInstance and are read in onCreate. initView then turns the students into
 * an ID string for the request and a name string for display. When the presenter reports success,
 * the fragment broadcasts a RefreshEvent and replaces itself with the makeup record list. If it is
 * not resumed at that moment, the switch waits until onResume.
 */
package com.zallaro.group.ui.attendance.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.RefreshEvent;
import com.zallaro.group.model.attendance.ReplenishStudent;
import com.zallaro.group.ui.attendance.contract.ReplenishOperatingContract;
import com.zallaro.group.ui.attendance.dialog.TimeSelectDialog;
import com.zallaro.group.ui.attendance.presenter.ReplenishOperatingPresenter;
import com.zallaro.group.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 安排补课
 */

public class ReplenishOperatingFragment extends BaseTopFragment<ReplenishOperatingPresenter> implements View.OnClickListener, ReplenishOperatingContract.ReplenishOperatingView {

    TextView stuTv;
    TextView startTimeTv;
    TextView endTimeTv;
    EditText remarkEt;
    Button confirmBtn;
    /**
     * Set when success arrives while the fragment is not resumed, so that onResume can do the
     * pending switch to the record list.
     */
    private boolean pendingRedirect; // 延迟跳转

    /**
     * Holds trainee IDs joined by commas. The trailing comma is kept, so IDs 3 and 7 give "3,7,".
     */
    private StringBuilder traineeIds = new StringBuilder();
    private StringBuilder traineeNames = new StringBuilder();

    private int classId;
    private ArrayList<ReplenishStudent> students;

    /**
     * Class ID and students travel in the arguments Bundle rather than fields, so Android can
     * rebuild the fragment with the same values.
     */
    public static ReplenishOperatingFragment newInstance(int classId, ArrayList<ReplenishStudent> students) {
        ReplenishOperatingFragment fragment = new ReplenishOperatingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putParcelableArrayList("ReplenishStudent", students);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onReplenishSuccess() {
        ToastUtil.show("安排补课成功");

        EventBus.getDefault().post(new RefreshEvent());
        // startWithPop is only called while resumed. Otherwise the flag defers it to onResume.
        if (isResumed()) {
            // 移除该界面,如果"补课安排"再次跳转进来"补课记录"界面的时候,从"补课记录"界面返回不会返回到"补课安排"界面
            startWithPop(ReplenishRecordFragment.newInstance(classId, 1));
        } else {
            pendingRedirect = true;
        }
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle(R.string.replenish_operating_title);
        stuTv = (TextView) view.findViewById(R.id.stu_tv);
        startTimeTv = (TextView) view.findViewById(R.id.start_time_tv);
        endTimeTv = (TextView) view.findViewById(R.id.end_time_tv);
        remarkEt = (EditText) view.findViewById(R.id.remark_et);
        confirmBtn = (Button) view.findViewById(R.id.confirm);


        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // With no students there is nothing to arrange, so the fragment closes. The size check
        // also keeps charAt below from indexing an empty builder.
        if (students == null || students.size() == 0) {
            closeFragment();
        } else {
            // Each name is followed by 、, so names A and B first give "A、B、". The check below
            // trims that to "A、B".
            for (ReplenishStudent student : students) {
                traineeIds.append(student.getTraineeId()).append(",");
                traineeNames.append(student.getTraineeName()).append("、");
            }
            if ('、' == traineeNames.charAt(traineeNames.length() - 1)) {
                traineeNames = traineeNames.deleteCharAt(traineeNames.length() - 1);
            }
            stuTv.setText(traineeNames);
        }

    }

    @Override
    protected void initData() {
        buildComponent().inject(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replenish_operating;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_tv:
                TimeSelectDialog startDialog = new TimeSelectDialog(activity, startTimeTv.getText().toString());
                startDialog.show(startTimeTv);
                break;
            case R.id.end_time_tv:
                TimeSelectDialog endDialog;
                // The end-time picker starts from the start time while the end field is empty or
                // still shows its placeholder, and from the chosen end time after that.
                if (TextUtils.isEmpty(endTimeTv.getText().toString()) || endTimeTv.getText().toString().equals("请选择")) {
                    endDialog = new TimeSelectDialog(activity, startTimeTv.getText().toString());
                } else {
                    endDialog = new TimeSelectDialog(activity, endTimeTv.getText().toString());
                }
                endDialog.show(endTimeTv);
                break;

            case R.id.confirm:
                // The raw texts of both time fields and the remark go straight to the presenter,
                // with no checks here. This includes the placeholder if no time was picked.
                presenter.arrangeReplenish(classId, traineeIds.toString(), startTimeTv.getText().toString(), endTimeTv.getText().toString(), remarkEt.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads arguments before the view is built, because initView relies on students and the ID
        // needed for the request.
        classId = getArguments().getInt("classId");
        students = getArguments().getParcelableArrayList("ReplenishStudent");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRedirect) {
            pendingRedirect = false;
            // Clears the flag first, so the redirect runs once even if onResume is called again.
            startWithPop(ReplenishRecordFragment.newInstance(classId, 1));
        }
    }
}
