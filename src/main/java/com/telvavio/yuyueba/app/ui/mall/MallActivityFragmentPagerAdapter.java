/*
 * Pager adapter that hands out a fixed fragment list and takes each tab title from the navigation
 * at the same index. Pages are never torn down because destroyItem does nothing, while
 * getItemPosition marks every page as changed on notifyDataSetChanged.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telvavio.yuyueba.app.model.MallActivityNavigation;

import java.util.ArrayList;
import java.util.List;

public class MallActivityFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;
    public List<MallActivityNavigation> navigations = new ArrayList<>();

    public MallActivityFragmentPagerAdapter(FragmentManager fm,List<Fragment> fragments,Context context,List<MallActivityNavigation> navigations) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.navigations = navigations;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getCount counts only fragments, so navigations needs at least as many entries, in the
        // same order.
        return this.navigations.get(position).getNavigationName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept instead of being destroyed
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed.
        return POSITION_NONE;
    }
}
