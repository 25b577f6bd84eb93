/*
 * Serves a given list of fragments to a ViewPager and takes each page title from a parallel list
 * at the same index. destroyItem does nothing, so pages that leave the offscreen window are not
 * removed. getItemPosition reports every page as changed.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetailFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public List<String> titles = new ArrayList<String>();
    public Context context;

    public RechargeDetailFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of throwing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // No bounds check is needed because the pager asks only for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or looking up a tab title throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being destroyed.
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }

}
