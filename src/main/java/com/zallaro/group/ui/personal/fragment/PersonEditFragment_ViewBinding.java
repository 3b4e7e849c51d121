/*
 * Links PersonEditFragment's four view fields to their views in the source layout and sends clicks
 * on the head icon and nickname rows to onViewClicked. The two clickable views are kept in fields
 * of their own so unbind can remove their listeners. unbind sets the fragment's fields to null and
 * may run only once.
 */
package com.zallaro.group.ui.personal.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.widget.ViewIndexImgFiledValuePointGo;

public class PersonEditFragment_ViewBinding implements Unbinder {
    private PersonEditFragment target;


    public PersonEditFragment_ViewBinding(final PersonEditFragment target, View source) {
        this.target = target;

        target.myIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'myIcon'", SimpleDraweeView.class);

        // The lookup throws if the id is not in the layout. The cast to LinearLayout is a separate
        // step, so the uncast reference can be kept for the listener.
        View headIconView = Utils.findRequiredView(source, R.id.my_person_head_icon, "field 'myPersonHeadIcon' and method 'onViewClicked'");
        target.myPersonHeadIcon = Utils.castView(headIconView, R.id.my_person_head_icon, "field 'myPersonHeadIcon'", LinearLayout.class);
        this.headIconView = headIconView;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a double tap does not open two dialogs.
        headIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.myPersonMobile = Utils.findRequiredViewAsType(source, R.id.my_person_mobile, "field 'myPersonMobile'", ViewIndexImgFiledValuePointGo.class);

        View nicknameView = Utils.findRequiredView(source, R.id.my_person_nickname, "field 'myPersonNickname' and method 'onViewClicked'");
        target.myPersonNickname = Utils.castView(nicknameView, R.id.my_person_nickname, "field 'myPersonNickname'", ViewIndexImgFiledValuePointGo.class);
        this.nicknameView = nicknameView;
        nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        PersonEditFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myIcon = null;
        target.myPersonHeadIcon = null;
        target.myPersonMobile = null;
        target.myPersonNickname = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the fragment.
        headIconView.setOnClickListener(null);
        headIconView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
    }

    /**
     * Set in the constructor even though they are declared below it; they are read only by unbind.
     */
    private View headIconView;
    private View nicknameView;

}
