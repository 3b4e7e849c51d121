/*
 * Binds DialogAppUpdate's four annotated fields to views found in the inflated layout, and clears
 * them again on unbind. ButterKnife.bind in DialogAppUpdate.onCreate uses it.
 */
package com.zallaro.group.ui.home.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class DialogAppUpdate_ViewBinding implements Unbinder {
    private DialogAppUpdate target;

    public DialogAppUpdate_ViewBinding(DialogAppUpdate target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type fails here, naming the field
        // in the message.
        target.vesionTv = Utils.findRequiredViewAsType(source, R.id.vesion_tv, "field 'vesionTv'", TextView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
        target.cancleV = Utils.findRequiredView(source, R.id.cancle_v, "field 'cancleV'");
        target.sureV = Utils.findRequiredView(source, R.id.sure_v, "field 'sureV'");
    }

    @Override
    public void unbind() {
        DialogAppUpdate target = this.target;
        // unbind works once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vesionTv = null;
        target.remarkTv = null;
        target.cancleV = null;
        target.sureV = null;
    }
}
