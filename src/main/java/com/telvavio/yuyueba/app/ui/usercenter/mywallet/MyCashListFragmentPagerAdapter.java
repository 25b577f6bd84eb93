/*
 * Feeds a fixed list of fragments and matching titles to a ViewPager, with title i belonging to
 * fragment i.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyCashListFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;
    public List<String> titles = new ArrayList<>();

    public MyCashListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getItem and getPageTitle assume the position is within
        // both lists.
        return fragments == null ? 0 : fragments.size();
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
     * The empty body skips the base implementation, so fragments paging off screen are not removed
     * from the FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged and
     * rebuild it through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
