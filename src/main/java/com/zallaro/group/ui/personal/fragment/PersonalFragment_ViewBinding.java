/*
 * Links PersonalFragment's nine view fields to their views in the source layout and sends clicks
 * from eight of them to OnItemsClick. The message badge view is bound but gets no listener. Each
 * clickable view is also kept in a field of its own so unbind can detach its listener. unbind sets
 * all nine fragment fields and the eight view references to null, and may run only once per
 * binding.
 */
package com.zallaro.group.ui.personal.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    private PersonalFragment target;


    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // The description names both the field and the method, so the exception thrown for a
        // missing id says which binding needed that view.
        View userIconView = Utils.findRequiredView(source, R.id.user_icon_sdv, "field 'userIconSdv' and method 'OnItemsClick'");
        target.userIconSdv = Utils.castView(userIconView, R.id.user_icon_sdv, "field 'userIconSdv'", SimpleDraweeView.class);
        this.userIconView = userIconView;
        // Debounced: a second tap is ignored until the first one has been handled, so a quick
        // double tap cannot open the same page twice.
        userIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

        // Tapping the name does the same as tapping the icon; OnItemsClick handles both ids in one
        // case.
        View userNameView = Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv' and method 'OnItemsClick'");
        target.userNameTv = Utils.castView(userNameView, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        this.userNameView = userNameView;
        userNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

        View messageIndexView = Utils.findRequiredView(source, R.id.my_message_index_v, "field 'myMessageIndexV' and method 'OnItemsClick'");
        // myMessageIndexV is declared as a plain View, so no cast is needed.
        target.myMessageIndexV = messageIndexView;
        this.messageIndexView = messageIndexView;
        messageIndexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

        // The badge gets no listener because PersonalFragment only changes its visibility.
        target.myMessageNoticeV = Utils.findRequiredView(source, R.id.my_message_notice_v, "field 'myMessageNoticeV'");

        // From here on, each menu row is found, cast to TextView, stored and given a listener that
        // calls OnItemsClick, which picks the page by view id.
        View groupView = Utils.findRequiredView(source, R.id.my_group_tv, "field 'myGroupTv' and method 'OnItemsClick'");
        target.myGroupTv = Utils.castView(groupView, R.id.my_group_tv, "field 'myGroupTv'", TextView.class);
        this.groupView = groupView;
        groupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

        View cooperateView = Utils.findRequiredView(source, R.id.my_cooperate_tv, "field 'myCooperateTv' and method 'OnItemsClick'");
        target.myCooperateTv = Utils.castView(cooperateView, R.id.my_cooperate_tv, "field 'myCooperateTv'", TextView.class);
        this.cooperateView = cooperateView;
        cooperateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

        View orderView = Utils.findRequiredView(source, R.id.my_order_tv, "field 'myOrderTv' and method 'OnItemsClick'");
        target.myOrderTv = Utils.castView(orderView, R.id.my_order_tv, "field 'myOrderTv'", TextView.class);
        this.orderView = orderView;
        orderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

        View walletView = Utils.findRequiredView(source, R.id.my_wallet_tv, "field 'myWalletTv' and method 'OnItemsClick'");
        target.myWalletTv = Utils.castView(walletView, R.id.my_wallet_tv, "field 'myWalletTv'", TextView.class);
        this.walletView = walletView;
        walletView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

        View settingView = Utils.findRequiredView(source, R.id.my_setting_tv, "field 'mySettingTv' and method 'OnItemsClick'");
        // Settings is wired the same way as the other rows; its missing login check comes from
        // OnItemsClick, not from this binding.
        target.mySettingTv = Utils.castView(settingView, R.id.my_setting_tv, "field 'mySettingTv'", TextView.class);
        this.settingView = settingView;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnItemsClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        // A second unbind throws IllegalStateException, because the first one already set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine fragment fields are set to null so the fragment holds no references to the
        // views after unbind.
        target.userIconSdv = null;
        target.userNameTv = null;
        target.myMessageIndexV = null;
        target.myMessageNoticeV = null;
        target.myGroupTv = null;
        target.myCooperateTv = null;
        target.myOrderTv = null;
        target.myWalletTv = null;
        target.mySettingTv = null;

        // Each listener is removed before its view reference is dropped, so none of these views
        // can call into the fragment after unbind.
        userIconView.setOnClickListener(null);
        userIconView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        messageIndexView.setOnClickListener(null);
        messageIndexView = null;
        groupView.setOnClickListener(null);
        groupView = null;
        cooperateView.setOnClickListener(null);
        cooperateView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }

    /**
     * Views that were given listeners, kept only for unbind. They are set in the constructor even
     * though they are declared below it.
     */
    private View userIconView;
    private View userNameView;
    private View messageIndexView;
    private View groupView;
    private View cooperateView;
    private View orderView;
    private View walletView;
    private View settingView;

}
