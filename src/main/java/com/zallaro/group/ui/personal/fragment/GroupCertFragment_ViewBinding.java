/*
 * Finds the name, legal-person and logo views of a GroupCertFragment layout and assigns them to
 * its fields. unbind clears them and throws if called a second time.
 */
package com.zallaro.group.ui.personal.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class GroupCertFragment_ViewBinding implements Unbinder {
  private GroupCertFragment target;

  public GroupCertFragment_ViewBinding(GroupCertFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.legalTv = Utils.findRequiredViewAsType(source, R.id.legal_tv, "field 'legalTv'", TextView.class);
    target.groupLogoIv = Utils.findRequiredViewAsType(source, R.id.group_logo_iv, "field 'groupLogoIv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    GroupCertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTv = null;
    target.legalTv = null;
    target.groupLogoIv = null;
  }
}
