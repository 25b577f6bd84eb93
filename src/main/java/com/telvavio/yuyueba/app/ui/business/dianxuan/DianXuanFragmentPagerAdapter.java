/*
 * Serves a caller-filled list of fragments as pager pages, with titles taken from a parallel list.
 * destroyItem does nothing, so pages are not removed when scrolled away. getItemPosition returns
 * POSITION_NONE, so after notifyDataSetChanged the pager treats every page as changed and asks
 * getItem again.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class DianXuanFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Filled directly by the caller; while it is null the pager sees zero pages.
     */
    public List<Fragment> fragments;
    public List<String> titles;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or asking for the last page
        // titles throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept alive instead of being destroyed
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Protected, so only subclasses or classes in this package can create the adapter.
     */
    protected DianXuanFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
