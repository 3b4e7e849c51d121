/*
 * Builds one of two home screens, chosen by whether a competence list was passed in the arguments.
 * Without one, it shows a tab pager of TabHomePagerAdapter pages and listens on EventBus for
 * IntPair events that switch the page. With one, it shows a titled four-column grid of the
 * competences, and a tap goes through openCompetence to the screen matching the competence id.
 * onCreate reads the arguments before getLayoutId and onViewBound use them.
 */
package com.zallaro.group.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.model.IntPair;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.ui.MainChatActivity;
import com.zallaro.group.ui.OrderListActivity;
import com.zallaro.group.ui.course.fragment.CourseListFragment;
import com.zallaro.group.ui.home.adapter.TabHomePagerAdapter;
import com.zallaro.group.ui.order.fragment.WalletFragment;
import com.zallaro.group.ui.reward.fragment.ReferralCodeListFragment;
import com.zallaro.group.ui.statistics.fragment.FlowTrendFragment;
import com.zallaro.group.ui.statistics.fragment.OrderTrendFragment;
import com.zallaro.group.ui.studentmanage.fragment.CommentListFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentFavListFragment;
import com.zallaro.group.ui.studentmanage.fragment.StudentListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Home page. Without competences it is the main tab: the "充电/交流" pager. With the competences of
 * a school (workbench) it is that school's menu, one entry per feature it may use.
 */
public class HomeFragment extends BasePresenterFragment<Presenter> implements BaseView {

    /**
     * Read from the arguments; null when the no-argument newInstance was used.
     */
    String groupId;
    /**
     * null selects the pager mode; any list, even an empty one, selects the menu mode.
     */
    ArrayList<CompetenceInfo> competences;
    /**
     * Set only in pager mode; onPageEvent relies on it.
     */
    ViewPager viewPager;

    /**
     * Puts no competences in the arguments, so this instance uses the pager mode.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HomeFragment newInstance(String groupId, ArrayList<CompetenceInfo> competences) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putParcelableArrayList("competences", competences);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for a missing key, which the pager mode relies on.
        groupId = getArguments().getString("groupId");
        competences = getArguments().getParcelableArrayList("competences");
    }

    @Override
    protected int getLayoutId() {
        // Decided by competences, so onCreate must have read them before the layout is inflated.
        return competences == null ? R.layout.fragment_home : R.layout.fragment_home_menu;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onViewBound() {
        if (competences == null) {
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            // The child fragment manager makes the pages children of this fragment, so they are
            // managed with it.
            viewPager.setAdapter(new TabHomePagerAdapter(getChildFragmentManager()));
            ((SlidingTabLayout) rootView.findViewById(R.id.sliding_tab)).setViewPager(viewPager);
            // Registered only in pager mode, the only mode in which viewPager exists for
            // onPageEvent.
            EventBus.getDefault().register(this);
        } else {
            setToolbarTitle((Toolbar) rootView.findViewById(R.id.toolbar), "首页");
            RecyclerView menuRv = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            // Four columns, e.g. ten competences fill three rows of 4, 4 and 2 entries.
            menuRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            BaseQuickAdapter<CompetenceInfo, BaseViewHolder> menuAdapter =
                    new BaseQuickAdapter<CompetenceInfo, BaseViewHolder>(R.layout.item_home_menu, competences) {
                        @Override
                        protected void convert(BaseViewHolder helper, CompetenceInfo item) {
                            helper.setText(R.id.name_tv, item.getName());
                        }
                    };
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter has no header, so the click position is a direct index into
                    // competences.
                    openCompetence(competences.get(position));
                }
            });
            menuRv.setAdapter(menuAdapter);
        }
    }

    /**
     * Opens the first screen of the feature a competence stands for (ids as the old home screen's).
     */
    void openCompetence(CompetenceInfo competence) {
        // Ids are matched as strings: "2" and "3" start activities, the other ids from "1" to "10"
        // push fragments with start, and any other id does nothing.
        switch (competence.getId()) {
            case "1":
                start(FlowTrendFragment.newInstance());
                break;
            case "2":
                startActivity(new Intent(_mActivity, MainChatActivity.class));
                break;
            case "3":
                startActivity(new Intent(_mActivity, OrderListActivity.class));
                break;
            case "4":
                start(CommentListFragment.newInstance());
                break;
            case "5":
                start(OrderTrendFragment.newInstance());
                break;
            case "6":
                start(CourseListFragment.newInstance());
                break;
            case "7":
                start(WalletFragment.newInstance());
                break;
            case "8":
                start(StudentListFragment.newInstance());
                break;
            case "9":
                start(new StudentFavListFragment());
                break;
            case "10":
                start(ReferralCodeListFragment.newInstance());
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyInitData() {
    }

    /**
     * A new post sends IntPair(1, type): page 1 ("交流") is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(IntPair pair) {
        // Every IntPair moves the pager, whatever its second value, so pair.first must be a valid
        // page index.
        viewPager.setCurrentItem(pair.first);
    }

    @Override
    public void onDestroyView() {
        // Runs in both modes, including the menu mode where nothing was registered.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
