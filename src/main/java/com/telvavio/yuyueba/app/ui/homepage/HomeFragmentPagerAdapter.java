/*
 * Feeds a ViewPager from a caller-supplied fragment list and titles each page with the classify
 * name at the same index, so classifies must be at least as long as fragments. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager drop and re-create
 * every page.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telvavio.yuyueba.app.model.Classify;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;
    public List<Classify> classifies = new ArrayList<>();
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<Classify> classifies) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.classifies = classifies;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instances rather than building new fragments.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifies.get(position).getClassifyName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates to FragmentStatePagerAdapter, which saves the fragment's state and removes it.
        super.destroyItem(container, position, object);
    }

}
