/*
 * Course detail page where the user views a course and starts face-to-face or QR-code payment.
 * onCreate reads the CourseModel from the arguments, initView uses its name for the title and
 * binds the views, and initViews asks the presenter for the full detail by course id. showDetail
 * stores the returned CourseDetailModel and fills prices, schedule, sections, teachers and
 * pictures, or shows an error state with retry when the result is null. Click handling depends on
 * that stored detail: the face-pay listener is attached only in showDetail, and the introduction
 * and payment actions read from detailModel.
 */
package com.zallaro.group.ui.course.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.model.course.CourseDetailModel;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.ui.course.adapter.PictureAdapter;
import com.zallaro.group.ui.course.adapter.TeacherAdapter;
import com.zallaro.group.ui.course.contract.CourseDetailContract.CourseDetailView;
import com.zallaro.group.ui.course.presenter.CourseDetailPresenter;
import com.zallaro.group.ui.order.fragment.FacePayOrderInfoFragment;
import com.zallaro.group.widget.ModifyPriceDialog;
import com.zallaro.group.widget.MyGridView;
import com.zallaro.group.widget.MyListView;
import com.zallaro.group.widget.state.StateLayout;

public class CourseDetailFragment extends BaseMsgFragment<CourseDetailPresenter>
  implements View.OnClickListener, CourseDetailView
{
  private TextView codePayText;
  /**
   * Summary passed in the arguments; it supplies the title, the id for the detail request and the
   * model handed to the face-to-face order page.
   */
  private CourseModel courseModel;
  private TextView courseNumText;
  private TextView discountPriceText;
  /**
   * Null until showDetail receives a result; the click branches read from it.
   */
  private CourseDetailModel detailModel;
  private TextView facePayText;
  private TextView introduceText;
  private LinearLayout introduceMoreLayout;
  private TextView remarkText;
  private LinearLayout pictureLayout;
  private LinearLayout teacherLayout;
  private TextView orginPriceText;
  private MyGridView picGridView;
  private ScrollView rootScroll;
  private TextView addressText;
  private StateLayout stateView;
  private TextView classPeriodText;
  private MyListView teacherListView;
  private TextView timeText;
  private TextView provideTrialText;
  private TextView stuNumText;

  /**
   * The model is stored as a Parcelable under "course_model", which onCreate reads back.
   */
  public static CourseDetailFragment newInstance(CourseModel courseModel)
  {
    Bundle args = new Bundle();
    args.putParcelable("course_model", courseModel);
    CourseDetailFragment fragment = new CourseDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showLoadError()
  {
    // Retry runs initViews, which repeats the detail request for the same course id.
    this.stateView.showError(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        CourseDetailFragment.this.initViews();
      }
    });
  }

  @Override
  public void showLoading()
  {
    this.stateView.showLoading();
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_course_detail;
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
    if (this.courseModel != null)
      setTitle(this.courseModel.getName());
    this.rootScroll = ((ScrollView)view.findViewById(R.id.root));
    // The state layout wraps the scroll view, so the loading and error states replace the whole
    // page body.
    this.stateView = new StateLayout(this.rootScroll);
    this.facePayText = ((TextView)view.findViewById(R.id.face_pay));
    this.codePayText = ((TextView)view.findViewById(R.id.code_pay));
    // Only code pay and the introduction link get listeners here; face pay waits for showDetail.
    this.codePayText.setOnClickListener(this);
    this.courseNumText = ((TextView)view.findViewById(R.id.course_num));
    this.discountPriceText = ((TextView)view.findViewById(R.id.course_discountPrice));
    this.orginPriceText = ((TextView)view.findViewById(R.id.course_orginPrice));
    this.addressText = ((TextView)view.findViewById(R.id.course_address));
    this.teacherListView = ((MyListView)view.findViewById(R.id.teacher_listview));
    this.provideTrialText = ((TextView)view.findViewById(R.id.course_provideTrial));
    this.stuNumText = ((TextView)view.findViewById(R.id.course_stu_num));
    this.classPeriodText = ((TextView)view.findViewById(R.id.course_classPeriod));
    this.timeText = ((TextView)view.findViewById(R.id.course_time));
    this.introduceText = ((TextView)view.findViewById(R.id.course_introduce));
    this.introduceMoreLayout = ((LinearLayout)view.findViewById(R.id.course_introduce_more));
    this.introduceMoreLayout.setOnClickListener(this);
    this.remarkText = ((TextView)view.findViewById(R.id.course_remark));
    this.picGridView = ((MyGridView)view.findViewById(R.id.course_pic));
    this.teacherLayout = ((LinearLayout)view.findViewById(R.id.teacher_lint));
    this.pictureLayout = ((LinearLayout)view.findViewById(R.id.picture_lint));
  }

  @Override
  protected void initViews()
  {
    this.presenter.getDetail(this.courseModel.getId());
  }

  @Override
  public void onClick(View v)
  {
    // Every case returns except code_pay, which drops out of the switch to the QR step below; the
    // null check there covers a tap that comes before the detail has loaded.
    switch (v.getId())
    {
    default:
      return;
    case R.id.course_introduce_more:
      start(PhotoDetailsFragment.newInstance(this.detailModel.getGraphicDetail()));
      return;
    case R.id.face_pay:
      // Status 1 allows face-to-face payment and opens the order page with the course summary; any
      // other status shows a toast saying the course is off sale.
      if (this.detailModel.getStatus() == 1)
      {
        start(FacePayOrderInfoFragment.newInstance(this.courseModel));
        return;
      }
      ToastUtil.show("该课程已下架，无法使用当面付，请确认该课程状态");
      return;
    case R.id.code_pay:
    }
    if (this.detailModel == null)
      return;
    ModifyPriceDialog.showQrCode(this.activity, this.detailModel.getQrCode());
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Read here so the title and the detail request can use the summary.
    this.courseModel = getArguments().getParcelable("course_model");
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void showDetail(CourseDetailModel detail)
  {
    // A null result is handled like a failed load: error state with retry.
    if (detail == null)
    {
      showLoadError();
      return;
    }
    this.detailModel = detail;
    this.stateView.showContent();
    // A class count of zero or less hides the count label; a count of 12 shows as "12节课".
    if (this.detailModel.getClassNum() <= 0)
    {
      this.courseNumText.setText("");
      this.courseNumText.setVisibility(View.GONE);
    }
    else
    {
      this.courseNumText.setText(this.detailModel.getClassNum() + "节课");
      this.courseNumText.setVisibility(View.VISIBLE);
    }
    // Html.fromHtml renders the font tag, so only the price is coloured inside the label.
    this.discountPriceText.setText(Html.fromHtml("联盟优惠价格:<font color=\"#f5782b\">" + this.detailModel.getDiscountPrice() + "</font>元"));
    // Strikes out the original price next to the discount.
    this.orginPriceText.getPaint().setFlags(this.orginPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    this.orginPriceText.setText(this.detailModel.getOrginPrice() + "元");
    this.addressText.setText(this.detailModel.getAddress());
    // Without a trial, both the trial label and its divider line are hidden.
    if (!this.detailModel.isProvideTrial())
    {
      this.provideTrialText.setVisibility(View.GONE);
      this.rootView.findViewById(R.id.course_provideTrial_line).setVisibility(View.GONE);
    }
    // The &#160; entities are non-breaking spaces, kept because HTML collapses plain spaces.
    this.stuNumText.setText(Html.fromHtml("班级人数:&#160;&#160;<font color=\"#333333\">" + this.detailModel.getStudentNum() + "</font>"));
    // An empty class period shows fixed placeholder text in the same colour instead of an empty
    // value.
    if (TextUtils.isEmpty(this.detailModel.getClassPeriod()))
      this.classPeriodText.setText(Html.fromHtml("课程周期:&#160;&#160;<font color=\"#333333\">暂无</font>"));
    else
      this.classPeriodText.setText(Html.fromHtml("课程周期:&#160;&#160;<font color=\"#333333\">" + this.detailModel.getClassPeriod() + "</font>"));
    this.timeText.setText(Html.fromHtml("上课时间:&#160;&#160;<font color=\"#333333\">" + this.detailModel.getClassRemark() + "</font>"));
    // An empty remark or empty terms each hide their whole section block, found by id under
    // rootView, so no titled empty box is left.
    if (!TextUtils.isEmpty(this.detailModel.getRemark()))
      this.introduceText.setText(this.detailModel.getRemark());
    else
      this.rootView.findViewById(R.id.course_introduce_lint).setVisibility(View.GONE);
    if (!TextUtils.isEmpty(this.detailModel.getTos()))
      this.remarkText.setText(this.detailModel.getTos());
    else
      this.rootView.findViewById(R.id.course_remark_lint).setVisibility(View.GONE);
    // The teacher and picture sections are made visible, and given an adapter, only when their
    // lists are non-null and non-empty.
    if ((this.detailModel.getTeachers() != null) && (this.detailModel.getTeachers().size() > 0))
    {
      this.teacherLayout.setVisibility(View.VISIBLE);
      this.teacherListView.setAdapter(new TeacherAdapter(this.activity, this.detailModel.getTeachers()));
    }
    if ((this.detailModel.getPics() != null) && (this.detailModel.getPics().size() > 0))
    {
      this.pictureLayout.setVisibility(View.VISIBLE);
      this.picGridView.setAdapter(new PictureAdapter(this.activity, this.detailModel.getPics()));
    }
    // Status 2 only swaps the face-pay icon; the listener is still attached and the status check
    // in onClick rejects the tap.
    if (this.detailModel.getStatus() == 2)
    {
      this.facePayText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.face_pay_un), null, null);
    }
    // Attached after the detail is stored, so the face-pay branch in onClick finds detailModel
    // already set.
    this.facePayText.setOnClickListener(this);
    // The link to the graphic detail page appears only when there is graphic content to open.
    if (TextUtils.isEmpty(this.detailModel.getGraphicDetail()))
      this.introduceMoreLayout.setVisibility(View.GONE);
    else
      this.introduceMoreLayout.setVisibility(View.VISIBLE);
  }
}
