/*
 * Binds the views of a GroupAuditFragment layout to its fields and routes clicks on the phone and
 * confirm text views to the fragment's single onViewClicked handler. unbind reverses both steps
 * and works only once per binding.
 */
package com.zallaro.group.ui.personal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class GroupAuditFragment_ViewBinding implements Unbinder {
  private GroupAuditFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view object that the constructor
   * found.
   */
  private View phoneTvView;

  private View sureTvView;

  public GroupAuditFragment_ViewBinding(final GroupAuditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that lacks these views fails here, at binding time.
    target.remarkTitleTv = Utils.findRequiredViewAsType(source, R.id.remark_title_tv, "field 'remarkTitleTv'", TextView.class);
    target.remarkContentTv = Utils.findRequiredViewAsType(source, R.id.remark_content_tv, "field 'remarkContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'phoneTv' and method 'onViewClicked'");
    target.phoneTv = Utils.castView(view, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    phoneTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Both views call the same
    // onViewClicked, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupAuditFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkTitleTv = null;
    target.remarkContentTv = null;
    target.phoneTv = null;
    target.sureTv = null;
    target.statusImage = null;

    // Removing the listeners stops the anonymous listeners, which hold the fragment, from keeping
    // it reachable through these views.
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
