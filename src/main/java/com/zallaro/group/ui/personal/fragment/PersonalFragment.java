/*
 * Shows the account header (avatar and name) and a menu of account pages, and sends each menu tap
 * to the matching activity, or to login when the user is signed out. All data comes from
 * UserSession. lazyInitData fills the header and the message badge once, and EventBus events keep
 * them current after that: a FlagLabel re-reads the login state, a UserModel is shown as it is,
 * and a Blank re-checks the new-message flag. The fragment registers with EventBus once its views
 * are bound and unregisters in onDestroy.
 */
package com.zallaro.group.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.model.Blank;
import com.zallaro.group.model.FlagLabel;
import com.zallaro.group.ui.personal.activity.BussinessCooperateActivity;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.personal.activity.MessageListActivity;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.ui.personal.activity.OrderActivity;
import com.zallaro.group.ui.personal.activity.PersonEditActivity;
import com.zallaro.group.ui.personal.activity.SettingActivity;
import com.zallaro.group.ui.personal.activity.WalletActivity;
import com.zallaro.group.util.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人页面
 */
public class PersonalFragment extends BasePresenterFragment<BasePresenter> implements BaseView {
    @BindView(R.id.user_icon_sdv)
    SimpleDraweeView userIconSdv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.my_message_index_v)
    View myMessageIndexV;
    /**
     * Badge that is shown while UserSession reports new messages.
     */
    @BindView(R.id.my_message_notice_v)
    View myMessageNoticeV;
    @BindView(R.id.my_group_tv)
    TextView myGroupTv;
    @BindView(R.id.my_cooperate_tv)
    TextView myCooperateTv;
    @BindView(R.id.my_order_tv)
    TextView myOrderTv;
    @BindView(R.id.my_wallet_tv)
    TextView myWalletTv;
    @BindView(R.id.my_setting_tv)
    TextView mySettingTv;

    /**
     * Passes an empty arguments Bundle; the fragment reads no arguments.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onViewBound() {
        // Registration waits until the views are bound, because sticky events are delivered at
        // once on register and their handlers write to bound views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this step the default bus would keep a reference to the destroyed fragment and
        // keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sticky, so the last FlagLabel posted is delivered as soon as the fragment registers. The
     * event's content is never read; only the current UserSession state counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginStatusEvent(FlagLabel tag) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineTipsEvent(Blank result) {
        refreshMessageTip();
    }

    /**
     * Also sticky. The UserModel in the event is shown as it is, without checking whether the user
     * is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateUserInfo(UserModel userModel) {
        bindUserInfo(userModel);
    }

    private void bindUserInfo(UserModel userModel) {
        FrescoLoader.loadImageResized(userIconSdv, userModel.getAvatar(), 57, 57);
        // Falls back to the mobile number when the nickname is null or empty.
        userNameTv.setText(TextUtils.isEmpty(userModel.getNickName()) ? userModel.getMobile() : userModel.getNickName());
    }

    @Override
    protected void lazyInitData() {
        // Initial fill from UserSession. Later changes arrive through the event handlers above.
        refreshUserInfo();
        refreshMessageTip();
    }

    private void refreshUserInfo() {
        // When logged out, the avatar loads an empty URL and the name shows the login prompt. When
        // logged in but with no stored user, the header is left unchanged.
        if (UserSession.getInstance().isLoggedIn()) {
            UserModel userModel = UserSession.getInstance().getUserInfo();
            if (userModel != null) {
                FrescoLoader.loadImageResized(userIconSdv, userModel.getAvatar(), 57, 57);
                userNameTv.setText(TextUtils.isEmpty(userModel.getNickName()) ? userModel.getMobile() : userModel.getNickName());
            }
        } else {
            FrescoLoader.loadImageResized(userIconSdv, "", 57, 57);
            userNameTv.setText("立即登录");
        }
    }

    private void refreshMessageTip() {
        // The badge follows hasNewMessage; GONE also removes its space from the layout.
        if (UserSession.getInstance().getMineTips().hasNewMessage) {
            myMessageNoticeV.setVisibility(View.VISIBLE);
        } else {
            myMessageNoticeV.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.user_icon_sdv, R.id.user_name_tv, R.id.my_message_index_v, R.id.my_group_tv, R.id.my_cooperate_tv, R.id.my_order_tv, R.id.my_wallet_tv, R.id.my_setting_tv})
    public void OnItemsClick(View v) {
        // Every entry except settings checks login first and opens LoginActivity when the user is
        // signed out. The icon and the name share one case.
        switch (v.getId()) {
            // 个人信息
            case R.id.user_icon_sdv:
            case R.id.user_name_tv:
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                } else {
                    startActivity(new Intent(activity, PersonEditActivity.class));
                }
                break;
            // 我的消息
            case R.id.my_message_index_v:
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                } else {
                    startActivity(new Intent(activity, MessageListActivity.class));
                }

                break;
            // 我的分组
            case R.id.my_group_tv:
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                } else {
                    startActivity(new Intent(activity, MyGroupActivity.class));
                }
                break;
            // 商务合作
            case R.id.my_cooperate_tv:
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                } else {
                    startActivity(new Intent(activity, BussinessCooperateActivity.class));
                }

                break;
            // 我的订单
            case R.id.my_order_tv:
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                } else {
                    startActivity(new Intent(activity, OrderActivity.class));
                }
                break;
            // 我的钱包
            case R.id.my_wallet_tv:
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                } else {
                    startActivity(new Intent(activity, WalletActivity.class));
                }
                break;
            // 系统设置
            case R.id.my_setting_tv:
                // Settings opens without a login check.
                startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    }
}
