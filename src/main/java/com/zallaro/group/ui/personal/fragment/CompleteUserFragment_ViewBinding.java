/*
 * Wires a CompleteUserFragment's layout to its fields and sends clicks on the avatar view and the
 * apply button to its onViewClicked, matching that method's two ids. Every lookup is required, so
 * a missing id or a mismatched type fails when binding. unbind clears every field, detaches both
 * listeners, and may run only once.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class CompleteUserFragment_ViewBinding implements Unbinder {
  private CompleteUserFragment target;

  /**
   * Held so its listener can be removed in unbind, after the fragment's field has been cleared.
   */
  private View userIconView;

  private View applyBtnView;

  public CompleteUserFragment_ViewBinding(final CompleteUserFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    // The raw view is kept for the listener before castView checks that it is a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.user_icon_sdv, "field 'userIconSdv' and method 'onViewClicked'");
    target.userIconSdv = Utils.castView(view, R.id.user_icon_sdv, "field 'userIconSdv'", SimpleDraweeView.class);
    userIconView = view;
    // Repeated clicks in quick succession are collapsed by the debouncing listener before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onViewClicked'");
    target.applyBtn = Utils.castView(view, R.id.apply_btn, "field 'applyBtn'", Button.class);
    applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteUserFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.topTitleTv = null;
    target.userIconSdv = null;
    target.userNameEdit = null;
    target.applyBtn = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    userIconView.setOnClickListener(null);
    userIconView = null;
    applyBtnView.setOnClickListener(null);
    applyBtnView = null;
  }
}
