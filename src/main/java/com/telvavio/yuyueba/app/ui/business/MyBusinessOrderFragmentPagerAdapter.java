/*
 * Feeds a ViewPager from a caller-supplied list of fragments and matching tab titles. getCount is
 * the list size, or 0 when the list is null, and titles are read at the same positions. Because
 * getItemPosition always returns POSITION_NONE, every notifyDataSetChanged makes the pager drop
 * and re-add its pages. destroyItem is overridden with an empty body, so pages scrolled away are
 * never removed from the FragmentManager.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessOrderFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public Context context;
    public List<String> titles = new ArrayList<>();
    public FragmentManager fragmentManager;

    public MyBusinessOrderFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                               Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instances that were passed in, so each position always maps to one
        // fragment object.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as changed on each refresh.
        return POSITION_NONE;
    }

    //不销毁页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
