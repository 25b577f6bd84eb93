/*
 * Backs the publish pager with a fixed, prebuilt list of fragments and titles, where position i
 * maps to fragments.get(i) and titles.get(i).
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyPublishFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;
    public Context context;
    public List<String> titles = new ArrayList<>();

    public MyPublishFragmentPagerAdapter(FragmentManager fragmentManager,List<Fragment> fragments, Context context, List<String> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        // The caller's lists are stored by reference, so changes the activity makes to them are
        // seen here.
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


    /**
     * Empty override: the superclass step that removes a page's fragment and saves its state is
     * skipped, so created pages stay in place.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
        // request it again through getItem.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed directly, so titles must hold at least as many entries as fragments.
        return titles.get(position);
    }
}
