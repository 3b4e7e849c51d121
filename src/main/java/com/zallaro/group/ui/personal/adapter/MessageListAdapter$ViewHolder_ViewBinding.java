/*
 * Connects a message row's views to its view holder: the constructor finds the icon, unread dot,
 * title, date and content views by id and stores them in the holder, and unbind clears all five.
 */
package com.zallaro.group.ui.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iconSdv = Utils.findRequiredViewAsType(source, R.id.icon_sdv, "field 'iconSdv'", SimpleDraweeView.class);
    // The unread dot is looked up as a plain View, so it needs no cast.
    target.noticeSdv = Utils.findRequiredView(source, R.id.notice_sdv, "field 'noticeSdv'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSdv = null;
    target.noticeSdv = null;
    target.titleTv = null;
    target.dateTv = null;
    target.contentTv = null;
  }
}
