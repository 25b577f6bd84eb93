/*
 * Supplies fragment pages and their titles to a ViewPager from two public lists that the caller
 * fills after construction.
 */
package com.telvavio.yuyueba.app.ui.business.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ShareFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    @Override
    public int getCount() {
        // A null fragments list counts as zero pages. getItem and getPageTitle index the lists
        // directly, so titles needs an entry for every fragment.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager re-request every page whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Pages are intentionally not destroyed
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    protected ShareFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
