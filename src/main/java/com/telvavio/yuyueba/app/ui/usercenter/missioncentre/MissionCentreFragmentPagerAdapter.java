/*
 * Serves a fixed list of fragments and their matching tab titles to a ViewPager, looked up by list
 * position.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MissionCentreFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;
    public List<String> titles = new ArrayList<>();

    public MissionCentreFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, Context context, List<String> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged treat all current pages as gone, so the
        // pager rebuilds them.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    /**
     * Left empty, so the base class never removes, or saves state for, a page that leaves the
     * offscreen range; its fragment stays attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles needs at least as many entries as fragments, because the tab layout asks for
        // every page's title.
        return titles.get(position);
    }
}
