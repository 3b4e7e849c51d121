/*
 * Lets the user mark one student of one class as renewed (status 1) or not renewed (status 2). The
 * student and class id come from the argument bundle built by newInstance, and initView leaves the
 * screen at once if either is missing. A tap on either row asks the presenter to save that status.
 * On success the student object is updated, a RenewalEvent carrying the class id and student is
 * posted so the list screens can refresh, and the fragment goes back.
 */
package com.zallaro.group.ui.renewal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.event.RenewalEvent;
import com.zallaro.group.model.renewal.RenewalStudent;
import com.zallaro.group.ui.renewal.contract.MarkRenewalContract.MarkRenewalView;
import com.zallaro.group.ui.renewal.presenter.MarkRenewalPresenter;

import de.greenrobot.event.EventBus;

/**
 * 标记续费
 */
public class MarkRenewalFragment extends BaseTopFragment<MarkRenewalPresenter> implements View.OnClickListener,
        MarkRenewalView {

    LinearLayout successLayout;
    LinearLayout failLayout;
    ImageView successIcon;
    ImageView failIcon;

    /**
     * Filled from the arguments in initView; its renewal status decides which check icon is
     * visible.
     */
    RenewalStudent student;
    String classId;

    /**
     * The "student" and "classId" keys must match the ones read back in initView.
     */
    public static MarkRenewalFragment newInstance(RenewalStudent student, String classId) {
        MarkRenewalFragment fragment = new MarkRenewalFragment();
        Bundle args = new Bundle();
        args.putParcelable("student", student);
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renewal_mark;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        topBar.hideRightButton();
        setTitle(R.string.renewal_student_mark);

        successLayout = (LinearLayout) view.findViewById(R.id.mark_renewal_success_ll);
        failLayout = (LinearLayout) view.findViewById(R.id.mark_renewal_fail_ll);
        successIcon = (ImageView) view.findViewById(R.id.mark_renewal_success_iv);
        failIcon = (ImageView) view.findViewById(R.id.mark_renewal_fail_iv);

        successLayout.setOnClickListener(this);
        failLayout.setOnClickListener(this);

        // Any exception while reading the arguments, such as when none were set, is swallowed and
        // leaves the fields null, which the check below turns into goBack.
        try {
            student = getArguments().getParcelable("student");
            classId = getArguments().getString("classId");
        } catch (Exception ex) {
        }

        if (student == null || TextUtils.isEmpty(classId)) {
            goBack();
        } else {
            updateStatusViews();
        }
    }

    /**
     * Shows at most one check icon: status 1 shows the success icon, 2 the fail icon, and any
     * other value hides both.
     */
    private void updateStatusViews() {
        successIcon.setVisibility(student.getRenewalStatus() == 1 ? View.VISIBLE : View.GONE);
        failIcon.setVisibility(student.getRenewalStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mark_renewal_success_ll:
                // The "" + concatenation turns the trainee id into a String whatever its type; the
                // success row always sends status 1 and the fail row status 2.
                presenter.markRenewal("" + classId, "" + student.getTraineeId(), 1);
                break;
            case R.id.mark_renewal_fail_ll:
                presenter.markRenewal("" + classId, "" + student.getTraineeId(), 2);
                break;
        }
    }

    /**
     * The returned status is written into the same RenewalStudent instance before the event is
     * posted, so subscribers reading the event's student see the new value.
     */
    @Override
    public void markRenewalSuccess(int status) {
        hideProgress();
        ToastUtil.show("标记成功");
        student.setRenewalStatus(status);
        // 刷新上一级状态
        EventBus.getDefault().post(new RenewalEvent(classId, student));
        // 更新本地状态UI
        updateStatusViews();
        // 返回
        goBack();
    }

    @Override
    public void onMarkFailed() {
        hideProgress();
        ToastUtil.show("标记失败");
    }
}
