/*
 * Fills nine view fields of a CommunicationAdapter.ItemViewHolder from its item layout: avatar
 * image, nickname title, certified-group label, micro-website link, content text, nine-grid image
 * view, status row, time and reply count. Each lookup is required and type-checked. If the layout
 * lacks one of these ids, or holds another view type under it, binding fails with an exception
 * that names the field. unbind nulls all nine fields. Because target is cleared first, a second
 * call throws IllegalStateException instead of touching an already released holder.
 */
package com.zallaro.group.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;
import com.zallaro.group.widget.gridimageview.NineGridImageView;

public class CommunicationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommunicationAdapter.ItemViewHolder target;

  public CommunicationAdapter$ItemViewHolder_ViewBinding(CommunicationAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.certGroupTv = Utils.findRequiredViewAsType(source, R.id.cert_group_tv, "field 'certGroupTv'", TextView.class);
    target.microWebsiteTv = Utils.findRequiredViewAsType(source, R.id.micro_website_tv, "field 'microWebsiteTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.nineView = Utils.findRequiredViewAsType(source, R.id.ngl_images, "field 'nineView'", NineGridImageView.class);
    target.commStatus = Utils.findRequiredViewAsType(source, R.id.comm_status, "field 'commStatus'", LinearLayout.class);
    target.commTime = Utils.findRequiredViewAsType(source, R.id.comm_time, "field 'commTime'", TextView.class);
    target.commReplyNum = Utils.findRequiredViewAsType(source, R.id.comm_reply_num, "field 'commReplyNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunicationAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.titleTv = null;
    target.certGroupTv = null;
    target.microWebsiteTv = null;
    target.contentTv = null;
    target.nineView = null;
    target.commStatus = null;
    target.commTime = null;
    target.commReplyNum = null;
  }
}
