/*
 * Pager adapter that serves pages from fragments and labels from titles by position. getCount
 * reports zero while fragments is null.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class OnlineFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<String> titles;
    public List<Fragment> fragments;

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
        // titles needs an entry for each page position, or this throws.
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }

    /**
     * Protected, so only subclasses and classes in this package can call it; it takes only the
     * fragment manager and sets neither list.
     */
    protected OnlineFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
