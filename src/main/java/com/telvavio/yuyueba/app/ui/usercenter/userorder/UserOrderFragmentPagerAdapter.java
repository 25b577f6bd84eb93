/*
 * Serves a fixed list of fragments as ViewPager pages, with each page's title taken from titles at
 * the same index. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the
 * pager ask getItem again for every page.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class UserOrderFragmentPagerAdapter extends FragmentStatePagerAdapter
{
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;
    public Context context;
    /**
     * The empty default is always replaced by the constructor argument, which is kept by reference
     * and is not copied.
     */
    public List<String> titles = new ArrayList<>();

    public UserOrderFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles)
    {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Intentionally empty: pages are never destroyed
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Every page is treated as changed when the data set changes
        return POSITION_NONE;
    }

    @Override
    public int getCount()
    {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int index)
    {
        // Returns the existing instance from the list rather than creating a new fragment.
        return fragments.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Requires titles to have at least as many entries as fragments, or a page title lookup
        // goes out of range.
        return titles.get(position);
    }
}
