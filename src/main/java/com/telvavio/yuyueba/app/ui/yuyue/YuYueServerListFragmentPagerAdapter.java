/*
 * Supplies the activity's fragments and titles to the ViewPager by position. It holds the caller's
 * lists themselves, so the activity's list order decides the page order. destroyItem does nothing,
 * so pages are kept, and getItemPosition returns POSITION_NONE, so any notifyDataSetChanged asks
 * the pager to place every page again.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部ViewPager适配器
 */
public class YuYueServerListFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public FragmentManager fragmentManager;
    // Fragment的list
    public List<Fragment> fragments;

    public List<String> titles = new ArrayList<>();

    // 上下文
    public Context context;

    public YuYueServerListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    /**
     * The superclass is never asked to remove the fragment, so each fragment that has been shown
     * stays in the manager even after it leaves the offscreen limit.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类实现，页面不被销毁
    }

    /**
     * 获取条目数
     */
    @Override
    public int getCount() {
        // A null list gives zero pages instead of a crash.
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * 获取当前要显示的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must be at least as long as fragments, otherwise get throws
        // IndexOutOfBoundsException for the last pages.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
