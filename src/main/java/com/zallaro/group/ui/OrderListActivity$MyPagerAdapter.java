package com.zallaro.group.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.group.ui.fragment.OrderListChildFragment;

import java.util.List;

/**
 * Every page is the same fragment class; only the "position" argument differs.
 */
public class OrderListActivity$MyPagerAdapter extends FragmentPagerAdapter {
	final OrderListActivity activity;

	/**
	 * The titles list is the one passed to the constructor and is changed in place. getCount
	 * follows the new size, which is always 4 from buildTabTitles.
	 */
	void setTitles(List<String> titles) {
		this.titles.clear();
		this.titles.addAll(titles);
		notifyDataSetChanged();
	}

	public OrderListActivity$MyPagerAdapter(OrderListActivity activity, FragmentManager fm, List<String> titles) {
		super(fm);
		this.activity = activity;
		this.titles = titles;
	}

	private String getFragmentClassName(int pos) {
		return OrderListChildFragment.class.getName();
	}

	private Bundle createArguments(int pos) {
		Bundle args = new Bundle();
		args.putInt("position", pos);
		return args;
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(activity, getFragmentClassName(position), createArguments(position));
	}

	private List<String> titles;

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
