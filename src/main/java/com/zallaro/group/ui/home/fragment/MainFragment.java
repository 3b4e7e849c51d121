/*
 * Hosts the app's main screen: a five-item bottom tab bar whose four page tabs switch between
 * child fragments by showing one and hiding another. The middle item opens an add menu rather than
 * a page. The tab bar is built in onCreateView. The child fragments are created, or found again
 * after a restore, in onLazyInitView, which also wires tab selection to showHideFragment. EventBus
 * events update the message mark on the last tab or request a tab change, and a change requested
 * while this page is not visible is kept until onSupportVisible. Back presses first go to the add
 * menu.
 */
package com.zallaro.group.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zallaro.base.ui.AppBaseFragment;
import com.zallaro.group.R;
import com.zallaro.group.model.IntValue;
import com.zallaro.group.model.Blank;
import com.zallaro.group.util.UserSession;
import com.zallaro.group.ui.business.fragment.BusinessFragment;
import com.zallaro.group.ui.home.widget.BottomAddItemView;
import com.zallaro.group.ui.home.widget.BottomItemView;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.personal.fragment.PersonalFragment;
import com.zallaro.group.ui.video.activity.PushVideoListActivity;
import com.zallaro.group.ui.webview.fragment.WebViewFragment;
import com.zallaro.group.widget.bottom.BottomNavigationController;
import com.zallaro.group.widget.bottom.PageNavigationView;
import com.zallaro.group.widget.bottom.listener.OnTabSelectedListener;
import com.zallaro.group.widget.bottom.item.BaseTabItem;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面容器
 */

public class MainFragment extends AppBaseFragment {

    /**
     * The arguments bundle is empty.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 缓存 fragment
     */
    private SupportFragment[] fragments = new SupportFragment[5];
    @BindView(R.id.tab)
    PageNavigationView tab;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Built by initTabs in onCreateView; onLazyInitView, the event handlers and selectTab all use
     * it without a null check, so they rely on the view having been created.
     */
    BottomNavigationController tabBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding has to come before initTabs, which reads the bound tab field.
        unbinder = ButterKnife.bind(this, view);

        // Registration is paired with the unregister in onDestroyView(). Without it the two @Subscribe
        // handlers below never receive events.
        EventBus.getDefault().register(this);
        initTabs();
        return view;
    }

    private void initTabs() {
        // The order of addItem calls fixes the indices: 0 ic_home, 1 ic_serving, 2 the add item, 3
        // ic_business, 4 ic_my. The fragments array, setHasMessage(4) and getItem(2) all depend on
        // these indices.
        tabBar = tab.builder().addItem(createTabItem(R.drawable.ic_home, "首页"))
                .addItem(createTabItem(R.drawable.ic_serving, "服务"))
                .addItem(createAddItem())
                .addItem(createTabItem(R.drawable.ic_business, "商机"))
                .addItem(createTabItem(R.drawable.ic_my, "我的"))
                .build();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A fresh start creates the four pages. After a restore, the existing children are looked
        // up by class instead, so no second copy is added.
        if (savedInstanceState == null) {
            // Slot 2 stays null because index 2 is the add button, not a page.
            fragments[0] = HomeFragment.newInstance();
            // The service tab is a WebViewFragment whose address ends with the
            // R.string.url_service string.
            fragments[1] = WebViewFragment.newInstance("https://service.example/" + getString(R.string.url_service), false, false);
            fragments[3] = BusinessFragment.newInstance();
            fragments[4] = PersonalFragment.newInstance();
            // 底部最左侧
            loadMultipleRootFragment(R.id.content_layout, 0, fragments[0], fragments[1], fragments[3], fragments[4]);
        } else {
            fragments[0] = findChildFragment(HomeFragment.class);
            fragments[1] = findChildFragment(WebViewFragment.class);
            fragments[3] = findChildFragment(BusinessFragment.class);
            fragments[4] = findChildFragment(PersonalFragment.class);
        }
        tabBar.addTabItemSelectedListener(new OnTabSelectedListener() {

            @Override
            public void onRepeat(int index) {

            }

            @Override
            public void onSelected(int index, int old) {
                // Shows the new tab's fragment and hides the previous one, only while this page is
                // visible.
                if (isSupportVisible())
                    showHideFragment(fragments[index], fragments[old]);
            }
        });
    }

    private BaseTabItem createTabItem(int iconRes, String text) {
        BottomItemView item = new BottomItemView(_mActivity);
        // Each item gets the default and checked tab colours.
        item.setup(iconRes, text, R.color.colorTabDefault, R.color.colorTabCheck);
        return item;
    }

    private BaseTabItem createAddItem() {
        BottomAddItemView item = new BottomAddItemView(_mActivity);
        item.setOnItemClickListener(new BottomAddItemView.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Menu choice 0 opens AddCommunicationFragment and choice 1 opens
                // PushVideoListActivity. Both require a logged-in session and otherwise open
                // LoginActivity; any other value does nothing.
                if (isSupportVisible()) {
                    switch (i) {
                        case 0:
                            if (UserSession.getInstance().isLoggedIn()) {

                                // start() pushes the new fragment through the Fragmentation stack
                                // from this fragment.
                                start(AddCommunicationFragment.newInstance(2, -1));
                            } else {
                                LoginActivity.start(_mActivity);
                            }
                            break;
                        case 1:
                            if (UserSession.getInstance().isLoggedIn()) {
                                startActivity(new Intent(_mActivity, PushVideoListActivity.class));
                            } else {
                                LoginActivity.start(_mActivity);
                            }
                            break;
                    }
                }
            }
        });
        return item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering pairs with the register in onCreateView, so no events reach a view that no
        // longer exists.
        EventBus.getDefault().unregister(this);
        // Clears the bound tab field; the view must be created again before it can be used.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineTipsEvent(Blank blank) {
        // The flag comes from UserSession, not from the event; Blank only acts as the signal.
        boolean hasNew = UserSession.getInstance().getMineTips().hasNewMessage;
        // Index 4 is the ic_my tab.
        tabBar.setHasMessage(4, hasNew);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(IntValue intValue) {
        // The event's value is used directly as a tab index.
        selectTab(intValue.value);
    }

    /**
     * Last index requested by selectTab; applied later when it could not be applied at once.
     */
    private int selectedIndex;

    /**
     * When the page is not visible, the index is kept and applied later in onSupportVisible(). Only the last requested index
     * is applied.
     */
    public void selectTab(int pos) {
        selectedIndex = pos;
        // For example, selectTab(3) while hidden sets selectedIndex=3 and selectPending=true; a
        // later selectTab(1) overwrites it with 1, so onSupportVisible selects tab 1.
        if (isSupportVisible()) {
            tabBar.setSelect(selectedIndex);
        } else {
            selectPending = true;
        }
    }

    /**
     * Set when selectTab is called while this page is not visible; cleared once the selection is
     * applied.
     */
    private boolean selectPending;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The pending selection is applied only when the page is not hidden. Otherwise it stays
        // pending for a later onSupportVisible().
        if (selectPending) {
            if (!isHidden()) {
                selectPending = false;
                tabBar.setSelect(selectedIndex);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // tabBar is null until onCreateView has run, so back presses before that go straight to
        // the base class.
        if (tabBar != null) {
            BaseTabItem item = tabBar.getItem(2);
            if (item instanceof BottomAddItemView) {
                // When the add item exists, its closeAddMenu result is returned as is, and the
                // base class is not asked in that case.
                return ((BottomAddItemView) item).closeAddMenu();
            }
        }
        return super.onBackPressedSupport();
    }
}
