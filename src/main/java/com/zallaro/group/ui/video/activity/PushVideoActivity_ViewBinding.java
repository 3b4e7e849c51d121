/*
 * ButterKnife binding for PushVideoActivity. The constructor finds each annotated view in source,
 * stores it in the activity's fields, and wires the push and close buttons to onPushClicked and
 * onCloseClicked through debouncing click listeners. unbind reverses this and can run only once.
 */
package com.zallaro.group.ui.video.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zallaro.group.R;

public class PushVideoActivity_ViewBinding implements Unbinder {

  private PushVideoActivity target;
  private View pushButtonView;
  private View closeButtonView;

  public PushVideoActivity_ViewBinding(PushVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message, so a layout change fails here at bind time.
    target.coverSdv = Utils.findRequiredViewAsType(source, R.id.cover_sdv, "field 'coverSdv'", SimpleDraweeView.class);
    target.mVideoTxcvv = Utils.findRequiredViewAsType(source, R.id.video_txcvv, "field 'mVideoTxcvv'", TXCloudVideoView.class);
    target.clickTv = Utils.findRequiredViewAsType(source, R.id.click_tv, "field 'clickTv'", TextView.class);
    target.mLogViewStatus = Utils.findRequiredViewAsType(source, R.id.log_tv, "field 'mLogViewStatus'", TextView.class);
    View view;
    // The push button is both a field and a click target, so it is found once and then cast. The
    // close button is only a click target and gets no field.
    view = Utils.findRequiredView(source, R.id.push_btn, "field 'mPushBtn' and method 'onPushClicked'");
    target.mPushBtn = Utils.castView(view, R.id.push_btn, "field 'mPushBtn'", AppCompatButton.class);
    pushButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPushClicked();
      }
    });
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PushVideoActivity target = this.target;
    // A second unbind throws. target is cleared first, then the view fields and both listeners, so
    // the views no longer point back at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.coverSdv = null;
    target.mVideoTxcvv = null;
    target.clickTv = null;
    target.mLogViewStatus = null;
    target.mPushBtn = null;
    target.countDownTv = null;

    pushButtonView.setOnClickListener(null);
    pushButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
