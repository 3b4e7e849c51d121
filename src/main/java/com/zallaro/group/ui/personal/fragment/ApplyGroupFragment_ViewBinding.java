/*
 * Binds the views of an ApplyGroupFragment layout to its fields and sends clicks on the image and
 * the button to the fragment's onViewClicked. The constructor looks up each required view in the
 * given root and fails at once if an id is missing or the view has the wrong type. It also keeps
 * the two clickable views so their listeners can be removed later. unbind undoes all of this and
 * may run only once per instance.
 */
package com.zallaro.group.ui.personal.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;
import com.zallaro.group.widget.ViewProcess;

public class ApplyGroupFragment_ViewBinding implements Unbinder {
  private ApplyGroupFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  private View simpleIvView;

  private View nextBtnView;

  public ApplyGroupFragment_ViewBinding(final ApplyGroupFragment target, View source) {
    this.target = target;

    View view;
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.viewProcess = Utils.findRequiredViewAsType(source, R.id.view_process, "field 'viewProcess'", ViewProcess.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
    // The lookup and the cast are split because the raw View is also needed to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.simple_iv, "field 'simpleIv' and method 'onViewClicked'");
    target.simpleIv = Utils.castView(view, R.id.simple_iv, "field 'simpleIv'", SimpleDraweeView.class);
    simpleIvView = view;
    // Repeated clicks in quick succession are collapsed by the debouncing listener. Both clickable
    // views share the one onViewClicked handler, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyGroupFragment target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tipTv = null;
    target.viewProcess = null;
    target.titleTv = null;
    target.contentEdit = null;
    target.simpleIv = null;
    target.nextBtn = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    simpleIvView.setOnClickListener(null);
    simpleIvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
