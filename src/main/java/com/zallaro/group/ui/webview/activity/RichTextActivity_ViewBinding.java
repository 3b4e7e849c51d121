/*
 * Binds the toolbar and the content container of a RichTextActivity from a view tree, and later
 * clears them. The constructor looks each id up as a required view of the stated type. unbind
 * drops its own target reference first, so a second call throws IllegalStateException.
 */
package com.zallaro.group.ui.webview.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class RichTextActivity_ViewBinding implements Unbinder {
  private RichTextActivity target;

  public RichTextActivity_ViewBinding(RichTextActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addWebView = Utils.findRequiredViewAsType(source, R.id.add_web_view, "field 'addWebView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RichTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addWebView = null;
  }
}
