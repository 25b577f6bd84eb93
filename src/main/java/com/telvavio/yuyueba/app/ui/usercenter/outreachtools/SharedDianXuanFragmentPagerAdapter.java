/*
 * Supplies a fixed list of fragments and their titles to a ViewPager. The title at each index
 * labels the fragment at the same index. Both lists are used as passed in, so they need the same
 * length, because getPageTitle reads titles by the fragment index.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SharedDianXuanFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public List<String> titles = new ArrayList<>();

    public SharedDianXuanFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    /**
     * The body is empty, so the base adapter does not remove or save pages that leave the
     * offscreen range, and their fragments stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments!=null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //返回标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged and
        // ask getItem for it again.
        return POSITION_NONE;
    }
}
