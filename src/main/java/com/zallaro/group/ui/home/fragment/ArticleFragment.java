/*
 * Hosts a tabbed ViewPager of article lists, one page per ArticleType passed in, and opens on the
 * tab whose id matches curTabId. onViewBound reads both arguments. lazyInitData, which builds the
 * pager and tabs, relies on those fields already being set.
 */
package com.zallaro.group.ui.home.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.home.ArticleType;
import com.zallaro.group.ui.home.adapter.ArticlePagerAdapter;

import java.util.ArrayList;

public class ArticleFragment extends BasePresenterFragment<Presenter> implements BaseView {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    int curTabId;
    ArrayList<ArticleType> articleTypes;

    /**
     * Types travel as a Parcelable list in the arguments bundle, so ArticleType must be
     * Parcelable, and both values survive recreation.
     */
    public static ArticleFragment newInstance(int curTabId, ArrayList<ArticleType> types) {
        Bundle args = new Bundle();
        args.putInt("curTabId", curTabId);
        args.putParcelableArrayList("articleTypes", types);
        ArticleFragment instance = new ArticleFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void onViewBound() {
        setToolbarTitle(toolbar, "");

        // A missing curTabId reads as 0.
        curTabId = getArguments().getInt("curTabId", 0);
        articleTypes = getArguments().getParcelableArrayList("articleTypes");
    }

    @Override
    protected void lazyInitData() {
        // The pager is built even when articleTypes is null or empty; only the tab selection is
        // skipped then.
        ArticlePagerAdapter pagerAdapter = new ArticlePagerAdapter(getChildFragmentManager(), articleTypes);
        viewPager.setAdapter(pagerAdapter);
        slidingTab.setViewPager(viewPager);

        if (null != articleTypes && articleTypes.size() > 0) {
            int index = 0;
            // For example, ids 3, 7, 9 with curTabId 7 select index 1; with no match the first tab
            // stays selected.
            for (ArticleType type : articleTypes) {
                if (type.getId() == curTabId) {
                    index = articleTypes.indexOf(type);
                    break;
                }
            }
            slidingTab.setCurrentTab(index);
        }
    }
}
