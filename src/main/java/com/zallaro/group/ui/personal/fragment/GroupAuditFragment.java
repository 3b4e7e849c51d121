/*
 * Shows an audit result built from three arguments read in onCreate: a status, a text and a flag.
 * Statuses 1 and 3 each set the title, the content text, the button label and an image. Pressing
 * the button either leaves through the back path, posting an AuditEvent first when the flag is
 * set, or, for status 3, asks the parent GroupMainFragment to switch pages. Tapping the phone text
 * dials through ClientUtils.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.event.AuditEvent;
import com.zallaro.group.util.ClientUtils;

import org.greenrobot.eventbus.EventBus;

public class GroupAuditFragment extends BasePresenterFragment<Presenter> implements
    BaseView {

  @BindView(R.id.status_iv)
  ImageView statusImage;
  @BindView(R.id.remark_title_tv)
  TextView remarkTitleTv;
  @BindView(R.id.remark_content_tv)
  TextView remarkContentTv;
  @BindView(R.id.phone_tv)
  TextView phoneTv;
  @BindView(R.id.sure_tv)
  TextView sureTv;
  /**
   * Read in onCreate. getInt gives 0 when missing, which matches neither branch.
   */
  private int auditStatus;
  private String auditContent;
  private boolean isPull;

  public GroupAuditFragment() {
  }

  /**
   * isPull is stored under the key is_pull, unlike the other two keys, which match their parameter
   * names.
   */
  public static GroupAuditFragment newInstance(int auditStatus, String auditContent, boolean isPull) {
    Bundle args = new Bundle();
    args.putInt("auditStatus", auditStatus);
    args.putString("auditContent", auditContent);
    args.putBoolean("is_pull", isPull);
    GroupAuditFragment fragment = new GroupAuditFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are required, as newInstance provides; a fragment created without them fails here.
    auditStatus = getArguments().getInt("auditStatus");
    auditContent = getArguments().getString("auditContent");
    isPull = getArguments().getBoolean("is_pull", false);
  }

  @Override
  protected void initView() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_group_audit;
  }

  @Override
  protected void onViewBound() {
    // For any status other than 1 or 3, the layout's own texts and image are left as they are.
    if (auditStatus == 1) {
      remarkTitleTv.setText("资料提交完毕");
      remarkContentTv.setText(auditContent);
      sureTv.setText("确认返回");
      statusImage.setImageResource(R.drawable.group_audit_success);
    } else if (auditStatus == 3) {
      remarkTitleTv.setText("审核未通过");
      remarkContentTv.setText(auditContent);
      sureTv.setText("重新提交");
      statusImage.setImageResource(R.drawable.group_audit_fail);
    }
  }

  @Override
  protected void lazyInitData() {

  }

  @OnClick({R.id.phone_tv, R.id.sure_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.phone_tv:
        ClientUtils.dial(_mActivity);
        break;
      case R.id.sure_tv:
        if (auditStatus == 1) {
          //资料已提交，返回
          finishWithResult();
        } else if (auditStatus == 3) {
          //审核未通过，切换父页面状态
          GroupMainFragment parentFragment = (GroupMainFragment) getParentFragment();
          // The parent must be a GroupMainFragment for the cast above to succeed. For any status
          // other than 1 or 3, the button does nothing.
          parentFragment.showStatusPage(-2);
        }
        break;
    }
  }

  private void finishWithResult() {
    // The status check repeats the caller's, so the event is posted only for status 1 with isPull
    // true, while the back press follows in every case.
    if (auditStatus == 1) {
      if(isPull){
        EventBus.getDefault().post(new AuditEvent());
      }
    }
    // onBackPressed is used instead of finish, so the host's normal back handling runs.
    _mActivity.onBackPressed();
  }
}
