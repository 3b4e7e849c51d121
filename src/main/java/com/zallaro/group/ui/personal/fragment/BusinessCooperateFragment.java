/*
 * Shows a toolbar and a tabbed pager whose pages come from BusinessCooperatePagerAdapter, with the
 * tab strip tied to the pager. It uses no presenter of its own. The toolbar title is set once the
 * views are bound, and the adapter is built only when lazyInitData runs.
 */
package com.zallaro.group.ui.personal.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.ui.personal.adapter.BusinessCooperatePagerAdapter;

public class BusinessCooperateFragment extends BasePresenterFragment<Presenter> implements
    BaseView {
  @BindView(R.id.sliding_tab)
  SlidingTabLayout slidingTab;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.view_pager)
  ViewPager viewPager;

  public BusinessCooperateFragment() {
  }

  /**
   * The arguments Bundle is empty, so no options are passed.
   */
  public static BusinessCooperateFragment newInstance() {
    Bundle args = new Bundle();
    BusinessCooperateFragment fragment = new BusinessCooperateFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_business_cooperate;
  }

  @Override
  protected void onViewBound() {
    setToolbarTitle(toolbar, "我的合作");
  }

  @Override
  protected void lazyInitData() {
    // The child fragment manager is used so the page fragments belong to this fragment and go away
    // with it.
    BusinessCooperatePagerAdapter adapter = new BusinessCooperatePagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);
    // setViewPager must come after setAdapter, because the tab strip builds its tabs from the
    // pager's adapter.
    slidingTab.setViewPager(viewPager);
  }
}
