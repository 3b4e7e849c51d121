/*
 * Binds LoginPwdFragment's fields by id and sends clicks on the login and forgot-password buttons
 * to onViewClicked(). unbind() clears the fields and both listeners, and it may run only once.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class LoginPwdFragment_ViewBinding implements Unbinder {
  private LoginPwdFragment target;

  private View loginBtnView;

  private View forgotPwdBtnView;

  public LoginPwdFragment_ViewBinding(final LoginPwdFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the layout lacks the id or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.passEdit = Utils.findRequiredViewAsType(source, R.id.pass_edit, "field 'passEdit'", EditText.class);
    target.passCheck = Utils.findRequiredViewAsType(source, R.id.pass_check, "field 'passCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // Debounced listener: a rapid second tap is dropped, so only one login request goes out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The forgot-password button has a click method but no field, so only its View is kept, for
    // unbind().
    view = Utils.findRequiredView(source, R.id.forgot_pwd_btn, "method 'onViewClicked'");
    forgotPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPwdFragment target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phoneEdit = null;
    target.passEdit = null;
    target.passCheck = null;
    target.loginBtn = null;

    // Removing the listeners means the buttons no longer reference the fragment after unbind.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgotPwdBtnView.setOnClickListener(null);
    forgotPwdBtnView = null;
  }
}
