/*
 * Shows one student's details and, below them, one pager tab for each class the student attends.
 * The student id comes in through the fragment arguments, and loading runs in two chained steps.
 * initViews asks the presenter for the student, and onGetStudentInfoSuccess stores it and then
 * asks for the attended classes. onGetStudentAttendClassListSuccess then fills every detail row
 * from the stored student and builds the tabs. A StudentEditEvent posted on EventBus, or a tap on
 * the error view, runs initViews again so the whole chain reloads.
 */
package com.zallaro.group.ui.studentmanage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.StudentEditEvent;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.studentmanage.contract.StudentInfoContract;
import com.zallaro.group.ui.studentmanage.presenter.StudentInfoPresenter;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.Logger;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.widget.PagerSlidingTabStrip;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 学员信息详情
 */
public class StudentInfoDetailFragment extends BaseTopFragment<StudentInfoPresenter> implements StudentInfoContract.StudentInfoView {

    CoordinatorLayout rootLayout;

    /**
     * Holds the scrolling header. When the student attends no classes, its AppBarLayout scroll
     * flags are cleared.
     */
    LinearLayout scrollLayout;
    LinearLayout tabsLayout;

    TextView nameView;
    TextView mobileView;
    TextView sexView;
    TextView ageView;
    TextView bornDateView;
    TextView startSchoolDateView;
    TextView editView;
    LinearLayout tagLayout;
    TextView tagView;
    LinearLayout addressLayout;
    TextView addressView;

    //tabs
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;

    StateLayout stateLayout;

    /**
     * 学员id
     */
    String studentId;

    ArrayList<ClassModel> attendClasses;
    /**
     * Set by onGetStudentInfoSuccess and read by onGetStudentAttendClassListSuccess, so the
     * class-list callback depends on the student call having succeeded first.
     */
    StudentModel student;

    /**
     * An empty or null id leaves the fragment without arguments. initView then finds no id, and
     * initViews shows the no-data state instead of making a request.
     */
    public static StudentInfoDetailFragment newInstance(String studentId) {
        StudentInfoDetailFragment fragment = new StudentInfoDetailFragment();

        if (!TextUtils.isEmpty(studentId)) {
            Bundle bundle = new Bundle();
            bundle.putString("StudentId", studentId);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected void initView(View contentView) {
        initBackButton();
        setTitle("学员详情");
        topBar.hideRightViews();

        // getArguments() returns null when newInstance skipped the bundle, so the call throws. The
        // catch leaves studentId null for initViews to handle.
        try {
            studentId = getArguments().getString("StudentId");
        } catch (Exception e) {
            // 没有参数时忽略
        }

        nameView = (TextView) contentView.findViewById(R.id.student_info_name_tv);
        mobileView = (TextView) contentView.findViewById(R.id.student_info_mobile_tv);
        sexView = (TextView) contentView.findViewById(R.id.student_info_sex_tv);
        ageView = (TextView) contentView.findViewById(R.id.student_info_age_tv);
        bornDateView = (TextView) contentView.findViewById(R.id.student_info_born_date_tv);
        startSchoolDateView = (TextView) contentView.findViewById(R.id.student_info_start_school_date_tv);
        editView = (TextView) contentView.findViewById(R.id.student_edit_tv);
        tagLayout = (LinearLayout) contentView.findViewById(R.id.student_info_tag_ll);
        tagView = (TextView) contentView.findViewById(R.id.student_info_tag_tv);
        addressLayout = (LinearLayout) contentView.findViewById(R.id.student_info_address_ll);
        addressView = (TextView) contentView.findViewById(R.id.student_info_address_tv);

        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.student_info_attend_tabs_psts);
        viewPager = (ViewPager) contentView.findViewById(R.id.student_info_attend_viewpager);

        // Opens the editor for the same id. Saving there is expected to post the StudentEditEvent
        // that refreshes this screen.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(StudentEditFragment.newInstance(studentId));
            }
        });

        // An underline height of 0 hides the strip's full-width underline, leaving only the 3dp
        // indicator, which DensityUtils converts to pixels for the device.
        tabStrip.setDividerColor(Color.WHITE);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(DensityUtils.dip2px(context, 3.0F));
        tabStrip.setIndicatorColorResource(R.color.textcolor_green37);
        tabStrip.setTextColor(Color.parseColor("#333333"));

        scrollLayout = (LinearLayout) contentView.findViewById(R.id.scroll_ll);
        tabsLayout = (LinearLayout) contentView.findViewById(R.id.student_info_attend_tabs_ll);

        rootLayout = (CoordinatorLayout) contentView.findViewById(R.id.root);

        // Wraps the root view so loading, error and content states can replace one another over
        // the whole screen.
        stateLayout = new StateLayout(contentView.findViewById(R.id.root));
    }

    @Override
    protected void initData() {
        // Runs dependency injection on this fragment before the views request any data.
        getFragmentComponent().inject(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_info_deatil;
    }

    /**
     * Also used as the reload entry point by the edit event and the error retry. Each call
     * restarts the student-then-classes request chain.
     */
    @Override
    protected void initViews() {
        if (TextUtils.isEmpty(studentId)){
            onNoData();
        }else{
            presenter.getStudentInfo(studentId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered guard lets this run again when the view is recreated, because
        // greenrobot EventBus rejects a second registration of the same subscriber.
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


    /**
     * An edit anywhere in the app reloads the student and the class list, so changed fields appear
     * when the user comes back.
     */
    public void onEventMainThread(StudentEditEvent studentEditEvent) {
        Logger.dxw("xw", "StudentEditEvent");
        initViews();
    }

    @Override
    public void showLoadError() {
        // The retry runs initViews again, restarting from the student request rather than only the
        // failed step.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }


    /**
     * Builds one StudentAttendFragment per attended class, in list order, with the tab title taken
     * from the class name.
     */
    private class StudentAttendPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<ClassModel> classes;

        StudentAttendPagerAdapter(FragmentManager fm, ArrayList<ClassModel> classes) {
            super(fm);
            this.classes = classes;
        }

        private String getFragmentClassName() {
            return StudentAttendFragment.class.getName();
        }

        private Bundle buildArguments(int pos) {
            Bundle arg = new Bundle();
            // The numeric class id is turned into a string by concatenation. For example, id 12
            // becomes "12".
            arg.putString("classId", "" + classes.get(pos).getId());
            arg.putString("studentId", studentId);
            return arg;
        }

        @Override
        public Fragment getItem(int pos) {
            // The page fragment is created by class name, and the bundle carries the page's class
            // id plus the enclosing fragment's studentId.
            return Fragment.instantiate(context, getFragmentClassName(), buildArguments(pos));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages rather than throwing.
            if (classes == null) {
                return 0;
            }
            return classes.size();
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return classes.get(pos).getClassName();
        }
    }

    @Override
    public void onGetStudentInfoSuccess(StudentModel student) {
        // The student is not shown yet. Rendering waits for the class list so both appear
        // together.
        this.student = student;
        presenter.getStudentAttendClassList(studentId);
    }

    @Override
    public void onGetStudentAttendClassListSuccess(ArrayList<ClassModel> classes) {
        // Content is shown first, then each row is filled or hidden.
        stateLayout.showContent();

        if (!TextUtils.isEmpty(student.getNickName())) {
            // Each labelled row formats a string resource with the value and renders it through
            // Html.fromHtml. A row whose value is empty is hidden with GONE, so it takes no space.
            nameView.setText(Html.fromHtml(String.format(getString(R.string.student_info_name), student.getNickName())));
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(student.getMobile())) {
            mobileView.setText(Html.fromHtml(String.format(getString(R.string.student_info_mobile), student.getMobile())));

            mobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the student field when the user taps, so the number used is the one
                    // from the most recent load.
                    UpdateUtil.confirmCall(student.getMobile(), context);
                }
            });

            mobileView.setVisibility(View.VISIBLE);
        } else {
            mobileView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(student.getSexStr())) {
            sexView.setText(Html.fromHtml(String.format(getString(R.string.student_info_sex), student.getSexStr())));
            sexView.setVisibility(View.VISIBLE);
        } else {
            sexView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(student.getAge())) {
            ageView.setText(Html.fromHtml(String.format(getString(R.string.student_info_age), student.getAge())));
            ageView.setVisibility(View.VISIBLE);
        } else {
            ageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(student.getBirthday())) {
            bornDateView.setText(Html.fromHtml(String.format(getString(R.string.student_info_born_date), student.getBirthday())));
            bornDateView.setVisibility(View.VISIBLE);
        } else {
            bornDateView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(student.getEnrollmentTime())) {
            startSchoolDateView.setText(Html.fromHtml(String.format(getString(R.string.student_info_start_school_date), student.getEnrollmentTime())));
            startSchoolDateView.setVisibility(View.VISIBLE);
        } else {
            startSchoolDateView.setVisibility(View.GONE);
        }

        // Labels and address are set as plain text, and their whole row layout is shown or hidden
        // rather than just the text view.
        if (!TextUtils.isEmpty(student.getLabels())) {
            tagView.setText(student.getLabels());
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(student.getAddress())) {
            addressView.setText(student.getAddress());
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // With classes, a new adapter is attached each time and the tab strip is rebound to the
        // pager, so reloads replace the old tabs.
        if (classes != null && classes.size() != 0) {
            this.attendClasses = classes;
            StudentAttendPagerAdapter adapter = new StudentAttendPagerAdapter(getChildFragmentManager(), classes);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
            adapter.notifyDataSetChanged();
        } else {
            // With no classes, scroll flags of 0 keep the header from scrolling away, since there
            // is no pager content to scroll into.
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) scrollLayout.getLayoutParams();
            layoutParams.setScrollFlags(0);
            scrollLayout.setLayoutParams(layoutParams);
            scrollLayout.requestLayout();

        }
    }
}
