/*
 * Pages one ArticleListFragment per ArticleType. The type's name is the page title and its id
 * builds the fragment. The page count follows the types list, so a null list gives zero pages.
 */
package com.zallaro.group.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.group.been.home.ArticleType;
import com.zallaro.group.ui.home.fragment.ArticleListFragment;

import java.util.ArrayList;

public class ArticlePagerAdapter extends FragmentPagerAdapter {

    ArrayList<ArticleType> types;

    public ArticlePagerAdapter(FragmentManager fm, ArrayList<ArticleType> types) {
        super(fm);
        this.types = types;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        return ArticleListFragment.newInstance(types.get(position).getId());
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

}
