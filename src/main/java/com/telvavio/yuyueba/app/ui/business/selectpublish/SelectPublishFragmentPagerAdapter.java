/*
 * Feeds a ViewPager from a fragment list and a title list, both supplied by the caller and read by
 * index. getCount follows the fragment list, so titles must be at least as long. destroyItem is
 * overridden to do nothing. getItemPosition reports every page as changed.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectPublishFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;
    public List<String> titles = new ArrayList<>();


    public SelectPublishFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context,List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }
    @Override
    public int getCount() {
        // A null list gives 0 pages instead of failing.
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
     * Without the super call, FragmentStatePagerAdapter never removes or saves the fragment of a
     * page that leaves the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * POSITION_NONE makes the ViewPager treat every current page as removed whenever
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
