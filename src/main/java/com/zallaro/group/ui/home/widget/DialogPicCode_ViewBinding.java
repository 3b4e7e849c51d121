/*
 * Binds DialogPicCode's annotated fields and routes clicks on the image, cancel and confirm views
 * to its onClick. unbind clears the fields and removes those click listeners. ButterKnife.bind in
 * DialogPicCode.onCreate uses it.
 */
package com.zallaro.group.ui.home.widget;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class DialogPicCode_ViewBinding implements Unbinder {
    private DialogPicCode target;

    /**
     * Kept so unbind can detach the click listeners it installed.
     */
    private View picCodeIvView;
    private View cancleView;
    private View sureView;

    public DialogPicCode_ViewBinding(final DialogPicCode target, View source) {
        this.target = target;

        target.picCodeEt = Utils.findRequiredViewAsType(source, R.id.pic_code_et, "field 'picCodeEt'", AppCompatEditText.class);
        // The description string appears in the error raised when the id is missing.
        View picCodeIvClick = Utils.findRequiredView(source, R.id.pic_code_iv, "field 'picCodeIv' and method 'onClick'");
        target.picCodeIv = Utils.castView(picCodeIvClick, R.id.pic_code_iv, "field 'picCodeIv'", ImageView.class);
        picCodeIvView = picCodeIvClick;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
        // target.onClick, so a double tap cannot submit or refresh twice.
        picCodeIvClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View cancleClick = Utils.findRequiredView(source, R.id.cancle_v, "field 'cancleV' and method 'onClick'");
        target.cancleV = Utils.castView(cancleClick, R.id.cancle_v, "field 'cancleV'", TextView.class);
        cancleView = cancleClick;
        cancleClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View sureClick = Utils.findRequiredView(source, R.id.sure_v, "field 'sureV' and method 'onClick'");
        target.sureV = Utils.castView(sureClick, R.id.sure_v, "field 'sureV'", TextView.class);
        sureView = sureClick;
        sureClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogPicCode target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picCodeEt = null;
        target.picCodeIv = null;
        target.cancleV = null;
        target.sureV = null;

        // Removing the listeners stops stray clicks from reaching a dialog whose fields are now
        // null.
        picCodeIvView.setOnClickListener(null);
        picCodeIvView = null;
        cancleView.setOnClickListener(null);
        cancleView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
