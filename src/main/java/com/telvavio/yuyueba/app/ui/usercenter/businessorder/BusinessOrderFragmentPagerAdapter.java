/*
 * Feeds a ViewPager from a list of fragments and a parallel list of tab titles, where title n
 * labels fragment n. titles must therefore have at least as many entries as fragments.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;
    public List<Fragment> fragments;
    public List<String> titles = new ArrayList<>();

    public FragmentManager fragmentManager;

    public BusinessOrderFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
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
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Does not call the superclass, so pages leaving the offscreen range are neither removed from
     * the FragmentManager nor state-saved by this adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and
     * rebuild them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
