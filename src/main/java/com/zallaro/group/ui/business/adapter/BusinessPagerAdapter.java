/*
 * Supplies one pager page per business type, each a list fragment created for that type's id and
 * titled with that type's name. The type list is kept as given, not copied. A null list yields no
 * pages.
 */
package com.zallaro.group.ui.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.group.been.business.BusinessType;
import com.zallaro.group.ui.business.fragment.BusinessListFragment;

import java.util.ArrayList;

public class BusinessPagerAdapter extends FragmentPagerAdapter {

    ArrayList<BusinessType> types;

    public BusinessPagerAdapter(FragmentManager fm, ArrayList<BusinessType> types) {
        super(fm);
        this.types = types;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the type list directly, so page 0 is built from the first type and is
        // passed that type's id.
        return BusinessListFragment.newInstance(types.get(position).getId());
    }

    @Override
    public int getCount() {
        return types == null?0:types.size();
    }
}
