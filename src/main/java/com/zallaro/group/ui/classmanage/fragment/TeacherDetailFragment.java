/*
 * Profile screen for one teacher, loaded by id. newInstance packs the id and name into the
 * arguments. initView reads them, uses the name as the page title and binds every row view, and
 * initViews asks the presenter for the record or closes the page when the id is empty. The
 * presenter answers with onGetTeacherDetailSuccess, which fills the rows and hides the optional
 * ones that have no data, or with onGetTeacherDetailFail, which shows an error state whose retry
 * sends the same request again. showLoading and both callbacks switch the one StateLayout that
 * wraps the root view.
 */
package com.zallaro.group.ui.classmanage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.model.classmanage.TeacherModel;
import com.zallaro.group.ui.classmanage.contract.TeacherDetailContract.TeacherDetailView;
import com.zallaro.group.ui.classmanage.presenter.TeacherDetailPresenter;
import com.zallaro.group.widget.CircleImageView;
import com.zallaro.group.widget.state.StateLayout;

public class TeacherDetailFragment extends BaseTopFragment<TeacherDetailPresenter>
  implements TeacherDetailView
{
  View teacherAgeLine;
  TextView teacherAgeText;
  View teacherBornLine;
  TextView teacherBornText;
  CircleImageView teacherIcon;
  View teacherIntroLayout;
  TextView teacherIntroText;
  TextView teacherMobileText;
  /**
   * Taken from the arguments and used only as the page title; the name row is filled from the
   * loaded record instead.
   */
  String teacherName;
  TextView teacherNameText;
  View teacherSchoolLine;
  TextView teacherSchoolText;
  View teacherSubjectLine;
  TextView teacherSubjectText;
  String teacherId;
  View teacherTypeLine;
  TextView teacherTypeText;
  StateLayout stateView;

  public static TeacherDetailFragment newInstance(String teacherId, String teacherName)
  {
    TeacherDetailFragment fragment = new TeacherDetailFragment();
    Bundle args = new Bundle();
    args.putString("teacherId", teacherId);
    args.putString("teacherName", teacherName);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onGetTeacherDetailFail()
  {
    // Retry calls initViews, so an empty id still closes the page and any other id sends the same
    // request again.
    this.stateView.showError(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        TeacherDetailFragment.this.initViews();
      }
    });
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_teacher_detail;
  }

  @Override
  protected void initData()
  {
    buildComponent().inject(this);
  }

  @Override
  protected void initView(View view)
  {
    initBackButton();
    this.topBar.setup();
    this.teacherName = getArguments().getString("teacherName");
    this.teacherId = getArguments().getString("teacherId");
    setTitle(this.teacherName);
    this.teacherIcon = ((CircleImageView)view.findViewById(R.id.teacher_icon_civ));
    this.teacherNameText = ((TextView)view.findViewById(R.id.teacher_name_tv));
    this.teacherMobileText = ((TextView)view.findViewById(R.id.teacher_mobie_tv));
    this.teacherAgeText = ((TextView)view.findViewById(R.id.teacher_teach_age_tv));
    this.teacherSubjectText = ((TextView)view.findViewById(R.id.teacher_teach_subject_tv));
    this.teacherTypeText = ((TextView)view.findViewById(R.id.teacher_type_tv));
    this.teacherSchoolText = ((TextView)view.findViewById(R.id.teacher_school_tv));
    this.teacherBornText = ((TextView)view.findViewById(R.id.teacher_born_tv));
    this.teacherIntroText = ((TextView)view.findViewById(R.id.teacher_intro_tv));
    this.teacherAgeLine = view.findViewById(R.id.teacher_teach_age_line);
    this.teacherSubjectLine = view.findViewById(R.id.teacher_teach_subject_line);
    this.teacherTypeLine = view.findViewById(R.id.teacher_type_line);
    this.teacherSchoolLine = view.findViewById(R.id.teacher_school_line);
    this.teacherBornLine = view.findViewById(R.id.teacher_born_line);
    this.teacherIntroLayout = view.findViewById(R.id.teacher_intro_ll);
    // Wraps the root container so the loading, error and content states replace one another in one
    // place.
    this.stateView = new StateLayout(view.findViewById(R.id.root_s));
  }

  @Override
  protected void initViews()
  {
    if (TextUtils.isEmpty(this.teacherId))
      finishPage();
    else
      this.presenter.getTeacherInfo(this.teacherId);
  }

  @Override
  public void showLoading()
  {
    this.stateView.showLoading();
  }

  @Override
  public void onGetTeacherDetailSuccess(TeacherModel teacher)
  {
    this.stateView.showContent();
    ImageLoader.display(teacher.getProfileImg(), this.teacherIcon, R.drawable.student_image);
    this.teacherNameText.setText(teacher.getName());
    this.teacherMobileText.setText(teacher.getMobile());
    // Teaching age is checked against null rather than empty. Each optional row hides both its
    // divider line and its text, so no blank row or stray divider is left.
    if (teacher.getTeacherAge() != null)
    {
      // The resource string is used as a format pattern with the value as its one argument; the
      // subject, school and born rows are filled the same way.
      this.teacherAgeText.setText(String.format(getString(R.string.teacher_teach_age), new Object[] { teacher.getTeacherAge() }));
    }
    else
    {
      this.teacherAgeLine.setVisibility(View.GONE);
      this.teacherAgeText.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(teacher.getSubjectNames()))
    {
      this.teacherSubjectText.setText(String.format(getString(R.string.teacher_teach_subject), new Object[] { teacher.getSubjectNames() }));
    }
    else
    {
      this.teacherSubjectLine.setVisibility(View.GONE);
      this.teacherSubjectText.setVisibility(View.GONE);
    }
    // The full-time flag is a nullable Integer: null hides the row, 0 picks teacher_type_0, and
    // any other value, such as 1 or 2, picks teacher_type_1. The label and the value are joined by
    // plain concatenation, not a format string.
    if (teacher.getFullTime() != null)
    {
      this.teacherTypeText.setText(getString(R.string.teacher_type) + getString(teacher.getFullTime().intValue() == 0 ? R.string.teacher_type_0 : R.string.teacher_type_1));
    }
    else
    {
      this.teacherTypeLine.setVisibility(View.GONE);
      this.teacherTypeText.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(teacher.getSchool()))
    {
      this.teacherSchoolText.setText(String.format(getString(R.string.teacher_school), new Object[] { teacher.getSchool() }));
    }
    else
    {
      this.teacherSchoolLine.setVisibility(View.GONE);
      this.teacherSchoolText.setVisibility(View.GONE);
    }
    // The born row is filled from getAge, not from getTeacherAge, which feeds the teaching-age
    // row.
    if (!TextUtils.isEmpty(teacher.getAge()))
    {
      this.teacherBornText.setText(String.format(getString(R.string.teacher_born), new Object[] { teacher.getAge() }));
    }
    else
    {
      this.teacherBornLine.setVisibility(View.GONE);
      this.teacherBornText.setVisibility(View.GONE);
    }
    // The intro is the only section that is never hidden: an empty intro shows fixed placeholder
    // text instead.
    if (!TextUtils.isEmpty(teacher.getIntro()))
      this.teacherIntroText.setText(teacher.getIntro());
    else
      this.teacherIntroText.setText("暂无简介");
  }
}
