/*
 * Pager adapter that serves a given fragment list, and a parallel title list, by position.
 * OfflineFragment and OnlineFragment both use it.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class OfflineFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor replaces this empty list. It must be at least as long as fragments, or
     * getPageTitle throws for the extra positions.
     */
    public List<String> titles = new ArrayList<>();
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;

    public OfflineFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every page to be refreshed whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }
}
