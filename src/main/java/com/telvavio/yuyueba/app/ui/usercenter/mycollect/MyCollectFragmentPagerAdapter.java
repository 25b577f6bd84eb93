/*
 * Supplies a ViewPager with a caller-owned list of fragments and a parallel list of tab titles.
 * The page count comes from the fragment list, and titles are read at the same position. The
 * titles list therefore needs at least as many entries as there are fragments.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mycollect;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;

    public List<String> titles = new ArrayList<>();

    public MyCollectFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments,
            Context context, List<String> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager instead of an exception.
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

    /**
     * Because super is not called, FragmentStatePagerAdapter neither removes the page's fragment
     * nor saves its state when the page leaves the window.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are kept; nothing is destroyed here
    }

    /**
     * Returning POSITION_NONE tells ViewPager that every page has changed. Each
     * notifyDataSetChanged therefore drops all current pages and requests them again through
     * getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
