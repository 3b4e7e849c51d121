/*
 * Connects AboutFragment's annotated fields to views found under the given root view. It also
 * installs click listeners on the phone and email rows that forward to the fragment's onClick.
 * unbind reverses all of this. Construction must come before the fragment uses its fields, and
 * unbind works once per instance, because a second call finds the target cleared and throws.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.ui.personal.widget.ViewIndexImgFiledValuePointGo;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept so that unbind can remove the listener after the fragment's own field has been nulled.
   */
  private View phoneIndexView;

  private View emailIndexView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    // findRequiredView throws when the id is absent from the layout. The message names the field
    // and method so that error can be traced.
    view = Utils.findRequiredView(source, R.id.about_phone_index, "field 'aboutPhoneIndex' and method 'onClick'");
    target.aboutPhoneIndex = Utils.castView(view, R.id.about_phone_index, "field 'aboutPhoneIndex'", ViewIndexImgFiledValuePointGo.class);
    phoneIndexView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start two dial or email actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_email_index, "field 'aboutEmailIndex' and method 'onClick'");
    target.aboutEmailIndex = Utils.castView(view, R.id.about_email_index, "field 'aboutEmailIndex'", ViewIndexImgFiledValuePointGo.class);
    emailIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aboutVersion = null;
    target.aboutPhoneIndex = null;
    target.aboutEmailIndex = null;

    // Clearing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer hold it.
    phoneIndexView.setOnClickListener(null);
    phoneIndexView = null;
    emailIndexView.setOnClickListener(null);
    emailIndexView = null;
  }
}
